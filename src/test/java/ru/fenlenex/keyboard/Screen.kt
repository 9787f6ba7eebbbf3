package ru.fenlenex.keyboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Sees and drives every window of the app under Robolectric as a user would: the texts on screen,
 * a click on a text, typing into the focused field, back, and a picture of the screen.
 */
object Screen {
    /**
     * Lets Compose recompose and lay out: runs the main looper over a few frames. Robolectric draws
     * no frames, and Compose lays out a change that keeps the window's size only as it draws (a list
     * that comes in, say), so each round lays the windows out as a frame would.
     */
    fun idle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        windows().flatMap(::composeRoots).forEach { it.measureAndLayoutForTest() }
    }

    /** The windows' root views, bottom first. */
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (views.get(global.getMethod("getInstance").invoke(null)) as List<View>).toList()
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    private fun allNodes() = windows().flatMap(::composeRoots).flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }

    private fun textsOf(node: SemanticsNode) =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)

    fun texts(): List<String> = allNodes().flatMap(::textsOf)

    // A button that shows only an icon is found by the icon's description.
    private fun showsText(node: SemanticsNode, text: String) =
        text in textsOf(node) || text in node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    fun click(text: String) {
        // A control without a text of its own (a switch) is the first one after the text that names it.
        val node = allNodes().lastOrNull { showsText(it, text) && SemanticsActions.OnClick in it.config }
            ?: allNodes().lastOrNull { text in textsOf(it) }?.let { label ->
                label.parent?.children.orEmpty().dropWhile { it.id != label.id }.firstOrNull { SemanticsActions.OnClick in it.config }
            }
            ?: error("Nothing to click shows \"$text\"")
        pressable(node, text).config[SemanticsActions.OnClick].action?.invoke()
        idle()
    }

    // A control that the screen shows as disabled keeps its actions, but a user cannot press it.
    private fun pressable(node: SemanticsNode, text: String) =
        node.also { check(SemanticsProperties.Disabled !in it.config) { "\"$text\" is disabled: it cannot be pressed" } }

    /** A long press on what shows [text] (a clip of the clipboard panel opens so). */
    fun longClick(text: String) {
        val node = allNodes().lastOrNull { showsText(it, text) && SemanticsActions.OnLongClick in it.config }
            ?: error("Nothing to long-press shows \"$text\"")
        pressable(node, text).config[SemanticsActions.OnLongClick].action?.invoke()
        idle()
    }

    fun type(text: String) {
        val node = allNodes().lastOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true && SemanticsActions.SetText in it.config }
            ?: error("No text field has the focus")
        val old = node.config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty()
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(old + text))
        idle()
    }

    /** Empties the focused text field, to type a new text over its old one. */
    fun clear() {
        val node = allNodes().last { it.config.getOrNull(SemanticsProperties.Focused) == true && SemanticsActions.SetText in it.config }
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(""))
        idle()
    }

    fun back() {
        val top = windows().last()
        top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
    }

    /**
     * Draws every window into a PNG: a smaller one (a dialog) centred over the full-size one, the
     * keyboard at the bottom.
     */
    fun png(file: File) {
        val windows = windows()
        val width = windows.maxOf { it.width }.coerceAtLeast(1)
        val height = windows.maxOf { it.height }.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (view in windows) {
            canvas.save()
            // A window that sits at the bottom (the keyboard) is drawn there.
            val bottom = (view.layoutParams as? WindowManager.LayoutParams)?.gravity?.and(Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
            canvas.translate((width - view.width) / 2f, if (bottom) (height - view.height).toFloat() else (height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
