package ru.fenlenex.keyboard

import android.inputmethodservice.InputMethodService
import android.os.Binder
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.ImeTracker
import android.view.inputmethod.InputBinding
import android.view.inputmethod.InputMethod
import android.window.WindowContextController
import android.window.WindowProviderService
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.toSize
import java.time.Duration
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the input method service as the system does, over the field that has the focus, and
 * uses its keys as a finger would: touches go to the keyboard's window at the keys' places.
 */
object Keyboard {
    private var service: FlorisImeService? = null

    /** Binds the keyboard to the focused field of the top window, starts input and shows it. */
    fun start(): FlorisImeService {
        freeMainDispatcher()
        val field = Screen.windows().firstNotNullOfOrNull { it.findFocus()?.takeIf(View::onCheckIsTextEditor) }
            ?: error("No text field has the focus")
        val info = EditorInfo().apply { packageName = field.context.packageName }
        val ic = field.onCreateInputConnection(info) ?: error("The focused field gives no input connection")
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        // The system attaches the service's window context to the display before it hands over a window token.
        val controller = WindowProviderService::class.java.getDeclaredField("mController").apply { isAccessible = true }
        (controller.get(service) as WindowContextController).mAttachedToDisplayArea = 1
        val method = service.onCreateInputMethodInterface() as InputMethodService.InputMethodImpl
        method.attachToken(Binder())
        method.bindInput(InputBinding(ic, Binder(), 0, 0))
        method.startInput(ic, info)
        method.showSoftInputWithToken(0, null, Binder(), ImeTracker.Token(Binder(), "start"))
        this.service = service
        settle()
        // The keys are laid out off the main thread: waits until they show.
        repeat(100) { if (keyNodes().none { node -> labelsOf(node).any { it.length == 1 } }) settle() }
        return service
    }

    /**
     * Compose's dispatcher of the main thread outlives a test, and Robolectric drops what it had
     * posted when the test ended, so it would wait for that for ever: it is told none is pending.
     */
    fun freeMainDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (pending in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(pending).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
    }

    private fun window(): View = Screen.windows().lastOrNull {
        (it.layoutParams as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_INPUT_METHOD
    } ?: error("The keyboard is not shown")

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun keyNodes(): List<SemanticsNode> = roots(window()).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun labelsOf(node: SemanticsNode) =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /**
     * The centre of the key (or popup) showing [label], in the keyboard window; the top-most one
     * wins. A popup lies above the keys' box, so its bounds are taken unclipped.
     */
    fun centerOf(label: String): Offset {
        // A key that switched the layout may still be computing the new one on another thread.
        repeat(RETRIES) {
            roots(window()).forEach { it.measureAndLayoutForTest() }
            // A letter key shows either case; a word (a suggestion) is matched as written.
            val node = keyNodes().lastOrNull { node -> labelsOf(node).any { it.equals(label, ignoreCase = label.length == 1) } }
            if (node != null) return Rect(node.positionInWindow, node.size.toSize()).center
            settle()
        }
        error("No key shows \"$label\"")
    }

    private fun touch(action: Int, at: Offset, downTime: Long) {
        val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at.x, at.y, 0)
        event.source = InputDevice.SOURCE_TOUCHSCREEN
        window().dispatchTouchEvent(event)
        event.recycle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tap(at: Offset) {
        val downTime = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, at, downTime)
        touch(MotionEvent.ACTION_UP, at, downTime)
    }

    /**
     * Taps the keys with these labels one after another, quickly. A label that no key shows is
     * typed letter by letter.
     */
    fun press(labels: List<String>) {
        for (label in labels) {
            val known = keyNodes().any { node -> labelsOf(node).any { it.equals(label, ignoreCase = label.length == 1) } }
            if (known) tap(centerOf(label)) else label.forEach { tap(centerOf(it.toString())) }
        }
        settle()
    }

    /**
     * Swipes through the keys of the word's letters, from key centre to key centre. Glide typing
     * is off by default, so it is first turned on in the settings, as a user would. With [next],
     * the finger goes down again and swipes through its letters before [word] is worked out.
     */
    fun swipe(word: String, next: String? = null) {
        val prefs by FlorisPreferenceStore
        if (!prefs.glide.enabled.get()) {
            println("(glide typing turned on in the settings)")
            prefs.glide.enabled.set(true)
            settle()
        }
        // The keys' places reach glide typing on its own thread.
        val glide = RuntimeEnvironment.getApplication().glideTypingManager().value
        awaitThat { glide.readyRevision == glide.layoutRevision }
        val before = fieldText()
        val (downTime, last) = glideThrough(word)
        // Glide typing's thread waits until the next swipe has begun.
        val gate = CountDownLatch(1)
        if (next != null) glide.scope.launch { gate.await() }
        touch(MotionEvent.ACTION_UP, last, downTime)
        if (next != null) glideThrough(next)
        gate.countDown()
        awaitThat { fieldText() != before }
    }

    private fun glideThrough(word: String): Pair<Long, Offset> {
        val points = word.map { centerOf(it.toString()) }
        val downTime = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, points.first(), downTime)
        points.zipWithNext { from, to ->
            for (step in 1..STEPS) touch(MotionEvent.ACTION_MOVE, from + (to - from) * (step / STEPS.toFloat()), downTime)
        }
        return downTime to points.last()
    }

    /** Holds the key down until its alternatives open, then lifts the finger over [alternative]. */
    fun hold(label: String, alternative: String) {
        val at = centerOf(label)
        val downTime = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, at, downTime)
        // The long press delay runs on the real clock.
        Thread.sleep(LONG_PRESS)
        settle()
        val chosen = centerOf(alternative)
        touch(MotionEvent.ACTION_MOVE, chosen, downTime)
        touch(MotionEvent.ACTION_UP, chosen, downTime)
        settle()
    }

    /** The text of the field the keyboard types into. */
    fun fieldText(): String =
        service?.currentInputConnection?.getExtractedText(ExtractedTextRequest(), 0)?.text?.toString().orEmpty()

    fun suggestions(): List<String> =
        RuntimeEnvironment.getApplication().nlpManager().value.activeCandidatesFlow.value.map { it.text.toString() }

    /**
     * Lets the keyboard's work on other threads (layouts, glide typing) finish and show. Nothing
     * draws the window here, which is where Compose lays out what only needs drawing again (a
     * popup), so it is laid out as a frame would.
     */
    fun settle() {
        repeat(5) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        roots(window()).forEach { it.measureAndLayoutForTest() }
    }

    // Settles until the condition holds, for at most a few seconds.
    private fun awaitThat(condition: () -> Boolean) {
        repeat(RETRIES) {
            if (condition()) return
            settle()
        }
    }

    private const val RETRIES = 10
    private const val STEPS = 6
    private const val LONG_PRESS = 600L
}
