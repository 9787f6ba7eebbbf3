package ru.fenlenex.keyboard

import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.view.KeyCharacterMap
import android.view.KeyEvent
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowKeyCharacterMap
import org.robolectric.shadows.ShadowSpeechRecognizer
import ru.fenlenex.keyboard.stub.PoluslovoBackendStub
import ru.fenlenex.keyboard.stub.VkIdStub

/**
 * The start command (README). Robolectric is the host: this starts the Activity named by
 * -Dactivity, plays the steps of -Dsteps ("click Отмена", "type привет", "back", split by ';'),
 * prints the texts on screen and writes target/screen.png. "keyboard" starts the keyboard over
 * the focused field, as the system does; then "press п р и в е т" taps keys by their labels (a
 * label that no key shows is typed letter by letter), "swipe привет" swipes across a word's
 * letters and "hold е ё" long-presses a key and picks an alternative. The field's text and the
 * suggestions are printed at the end. "copy <text>" puts a text on the system clipboard, as
 * another app does, and "image" a picture (120×60, blue), for the keyboard's clipboard, so they
 * come after "keyboard"; "longclick <text>" long-presses what shows the text (a clip of the
 * clipboard panel opens so). The app's data folder (settings, databases, files) is kept between
 * runs in target/start-data, as a device keeps it; delete it to start as a new install.
 *
 * The app talks to the backend stand-in (stubs/), started here for the run. Two more steps: "wait
 * <text>" waits (up to 20 s) until a text that contains it shows, for the app's work off the main
 * thread; "browser" plays the browser and the user in it: the VK ID page that the app opened is
 * answered by the VK ID stand-in, and its redirect goes to the app as the system delivers a deep
 * link (onNewIntent).
 *
 * Files: "pick <name>" plays the system's file picker that the app opened (to save or to open a
 * document) and picks target/start-files/<name>; "shot <name>" writes the screen now to
 * target/<name>.png.
 *
 * Voice: "allow" opens the page that the app started to ask for a permission, goes on, and allows it
 * in the system's dialog; "speak <text>" is heard by the speech recognizer that the app started
 * (Robolectric's), which delivers the text as its result. A click on a control shown as disabled
 * fails the run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", shadows = [PoluslovoStart.DeviceKeyCharacterMap::class])
class PoluslovoStart {
    @Test
    fun start() {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(System.getProperty("activity")) as Class<out Activity>
        val app = RuntimeEnvironment.getApplication()
        val kept = File("target/start-data")
        // The stand-in starts empty on each run, so the session it gave last time is gone with it.
        File(kept, "shared_prefs/poluslovo_session.xml").delete()
        if (kept.isDirectory) kept.copyRecursively(app.dataDir, overwrite = true)
        // The application has already started and read some settings: read them again from disk.
        app.baseContext.javaClass.getMethod("reloadSharedPreferences").invoke(app.baseContext)
        val vk = VkIdStub()
        val backend = PoluslovoBackendStub(vk).start()
        System.setProperty("poluslovo.backend_url", backend.baseUrl)
        // A device has a speech recognition service: Robolectric's recognizer stands in for it.
        val recognition = ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "speech"; name = "Recognizer" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(RecognitionService.SERVICE_INTERFACE), recognition)
        // The window shown has the focus, as on a device (Robolectric gives it none), so its view root
        // takes the keys that the keyboard sends through the field's input connection.
        val controller = Robolectric.buildActivity(type).setup().windowFocusChanged(true)
        val activity = controller.get()
        Screen.idle()
        var keyboard: FlorisImeService? = null
        var shown = 0
        for (step in System.getProperty("steps", "").split(';').map(String::trim).filter(String::isNotEmpty)) {
            println("> $step")
            val argument = step.substringAfter(' ', "")
            when (step.substringBefore(' ')) {
                "click" -> Screen.click(argument)
                "type" -> Screen.type(argument)
                "clear" -> Screen.clear()
                "back" -> Screen.back()
                "wait" -> repeat(200) { if (Screen.texts().none { argument in it }) Thread.sleep(100).also { Screen.idle() } }
                "browser" -> {
                    var page: Intent? = null
                    repeat(200) { if (page == null) page = shadowOf(activity).nextStartedActivity ?: null.also { Thread.sleep(100); Screen.idle() } }
                    val url = checkNotNull(page?.dataString) { "No page was opened" }
                    println("  page: $url")
                    val redirect = vk.answer(url)
                    println("  redirect: $redirect")
                    controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))
                    Screen.idle()
                }
                "pick" -> {
                    val file = File("target/start-files", argument).absoluteFile
                    file.parentFile.mkdirs()
                    val uri = Uri.parse("content://start-files/$argument")
                    shadowOf(app.contentResolver).registerOutputStreamSupplier(uri) { file.outputStream() }
                    shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
                    val picker = checkNotNull(shadowOf(activity).nextStartedActivityForResult) { "No file picker was opened" }
                    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
                    Screen.idle()
                    println("  file: $file")
                }
                "shot" -> File("target/$argument.png").also { Screen.png(it) }.let { println("  picture: ${it.absolutePath}") }
                // What shows on the way: its texts, and target/screen-<n>.png.
                "show" -> File("target/screen-${++shown}.png").let { png ->
                    Screen.texts().forEach { println("  $it") }
                    Screen.png(png)
                    println("  picture: ${png.absolutePath}")
                }
                // Robolectric draws a frame at once at each request, moving the clock, so the AI's progress
                // circle would never let the looper idle: from here on frames come only as the clock moves.
                "paced" -> ShadowChoreographer.setPaused(true)
                "keyboard" -> keyboard = Keyboard.start()
                "press" -> Keyboard.press(argument.split(' ').filter(String::isNotEmpty))
                "swipe" -> Keyboard.swipe(argument)
                "hold" -> Keyboard.hold(argument.substringBefore(' '), argument.substringAfter(' '))
                "copy" -> copy(ClipData.newPlainText("", argument))
                "image" -> {
                    val picture = BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB)
                    for (x in 0 until 120) for (y in 0 until 60) picture.setRGB(x, y, 0x3366CC)
                    val file = File(app.cacheDir, "picture.png").also { ImageIO.write(picture, "png", it) }
                    copy(ClipData(ClipDescription("", arrayOf("image/png")), ClipData.Item(Uri.fromFile(file))))
                }
                "longclick" -> Screen.longClick(argument)
                // The page that the app opened asks the system for a permission; the user allows it in the
                // system's dialog, whose answer goes back to the page.
                "allow" -> {
                    val intent = checkNotNull(shadowOf(app).nextStartedActivity) { "No page was opened to ask for a permission" }
                    @Suppress("UNCHECKED_CAST")
                    val page = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup()
                    Screen.idle()
                    Screen.click("Продолжить")
                    val request = checkNotNull(shadowOf(page.get()).lastRequestedPermission) { "The page asked for no permission" }
                    shadowOf(app).grantPermissions(*request.requestedPermissions)
                    page.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
                    println("  allowed: ${request.requestedPermissions.joinToString()}")
                    if (page.get().isFinishing) page.pause().stop().destroy()
                    Screen.idle()
                }
                "speak" -> {
                    val recognizer = checkNotNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer()) { "No speech recognizer was started" }
                    val heard = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(argument)) }
                    shadowOf(recognizer).apply { triggerOnReadyForSpeech(Bundle()); triggerOnEndOfSpeech(); triggerOnResults(heard) }
                    Screen.idle()
                }
                else -> error("Unknown step: $step")
            }
        }
        println("== On screen")
        Screen.texts().forEach(::println)
        println("== Activity finished: ${activity.isFinishing}")
        generateSequence { shadowOf(activity).nextStartedActivity }.toList().asReversed().forEach { println("== Started: ${it.component?.className ?: "${it.action} ${it.dataString}"}") }
        if (keyboard != null) {
            println("== Field: ${Keyboard.fieldText()}")
            println("== Suggestions: ${Keyboard.suggestions().joinToString(" | ")}")
        }
        val png = File("target/screen.png")
        Screen.png(png)
        println("== Picture: ${png.absolutePath}")
        backend.stop()
        Class.forName("android.app.QueuedWork").getMethod("waitToFinish").invoke(null)
        kept.deleteRecursively()
        app.dataDir.copyRecursively(kept)
    }

    // The keyboard's clipboard history takes the clip on its worker thread.
    private fun copy(clip: ClipData) {
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(clip)
        repeat(5) {
            Thread.sleep(50)
            Screen.idle()
        }
    }

    /**
     * A device's key map gives a letter no character while Ctrl is held, so a text field takes
     * Ctrl+Z as undo; Robolectric's gives it the letter, and the field would type "z".
     */
    @Implements(KeyCharacterMap::class)
    class DeviceKeyCharacterMap : ShadowKeyCharacterMap() {
        companion object {
            @JvmStatic
            @Implementation(methodName = "nativeGetCharacter")
            protected fun characterOf(ptr: Long, keyCode: Int, metaState: Int): Char =
                if (metaState and KeyEvent.META_CTRL_ON != 0) 0.toChar() else nativeGetCharacter(ptr, keyCode, metaState)
        }
    }
}
