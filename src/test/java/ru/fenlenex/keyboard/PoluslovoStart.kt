package ru.fenlenex.keyboard

import android.app.Activity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README). Robolectric is the host: this starts the Activity named by
 * -Dactivity, plays the steps of -Dsteps ("click Отмена", "type привет", "back", split by ';'),
 * prints the texts on screen and writes target/screen.png. "keyboard" starts the keyboard over
 * the focused field, as the system does; then "press п р и в е т" taps keys by their labels (a
 * label that no key shows is typed letter by letter), "swipe привет" swipes across a word's
 * letters and "hold е ё" long-presses a key and picks an alternative. The field's text and the
 * suggestions are printed at the end. The app's settings are kept between
 * runs in target/start-data, as a device keeps them; delete it to start as a new install.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class PoluslovoStart {
    @Test
    fun start() {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(System.getProperty("activity")) as Class<out Activity>
        val app = RuntimeEnvironment.getApplication()
        val kept = File("target/start-data/shared_prefs")
        val prefs = File(app.dataDir, "shared_prefs")
        if (kept.isDirectory) kept.copyRecursively(prefs, overwrite = true)
        // The application has already started and read some settings: read them again from disk.
        app.baseContext.javaClass.getMethod("reloadSharedPreferences").invoke(app.baseContext)
        val activity = Robolectric.buildActivity(type).setup().get()
        Screen.idle()
        var keyboard: FlorisImeService? = null
        for (step in System.getProperty("steps", "").split(';').map(String::trim).filter(String::isNotEmpty)) {
            println("> $step")
            val argument = step.substringAfter(' ', "")
            when (step.substringBefore(' ')) {
                "click" -> Screen.click(argument)
                "type" -> Screen.type(argument)
                "back" -> Screen.back()
                "keyboard" -> keyboard = Keyboard.start()
                "press" -> Keyboard.press(argument.split(' ').filter(String::isNotEmpty))
                "swipe" -> Keyboard.swipe(argument)
                "hold" -> Keyboard.hold(argument.substringBefore(' '), argument.substringAfter(' '))
                else -> error("Unknown step: $step")
            }
        }
        println("== On screen")
        Screen.texts().forEach(::println)
        println("== Activity finished: ${activity.isFinishing}")
        if (keyboard != null) {
            println("== Field: ${Keyboard.fieldText()}")
            println("== Suggestions: ${Keyboard.suggestions().joinToString(" | ")}")
        }
        val png = File("target/screen.png")
        Screen.png(png)
        println("== Picture: ${png.absolutePath}")
        Class.forName("android.app.QueuedWork").getMethod("waitToFinish").invoke(null)
        kept.deleteRecursively()
        prefs.copyRecursively(kept)
    }
}
