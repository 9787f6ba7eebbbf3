package ru.fenlenex.keyboard.ime.text.keyboard

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import ru.fenlenex.keyboard.ime.core.Subtype
import ru.fenlenex.keyboard.ime.keyboard.KeyboardMode

/**
 * A computed keyboard: the rows of keys of one mode and subtype, and the number-row settings as
 * they were when it was computed.
 */
class TextKeyboard(
    val mode: KeyboardMode,
    val subtype: Subtype,
    val rows: List<List<TextKey>>,
    val numberRow: Boolean,
    val hintedNumberRow: Boolean,
) {
    val keys: List<TextKey> get() = rows.flatten()

    /** Shows and sends the letters upper-cased while shift is on. */
    fun applyShift(shifted: Boolean) {
        for (key in keys) key.computedData = if (shifted) key.data.shifted() else key.data
    }

    /**
     * Sets every key's bounds for a box [width] pixels wide. A unit is the width of a letter key:
     * the widest row fits the box, a row with function keys stretches them to fill it, and any
     * other row is centred, its outer keys taking the margins into their touch area.
     */
    fun layout(width: Float, rowHeight: Float, spacingX: Float, spacingY: Float) {
        val units = rows.maxOf { row -> row.sumOf { weightOf(it.data.code).toDouble() }.toFloat() }
        val unit = width / units
        rows.forEachIndexed { r, row ->
            val fixed = row.filter { flexOf(it.data.code) == 0f }.sumOf { weightOf(it.data.code).toDouble() }.toFloat()
            val flex = row.sumOf { flexOf(it.data.code).toDouble() }.toFloat()
            val extra = units - fixed - flex
            var x = if (flex == 0f) extra / 2 * unit else 0f
            val top = r * rowHeight
            row.forEachIndexed { i, key ->
                val f = flexOf(key.data.code)
                val w = (if (f > 0f) f + extra * f / flex else weightOf(key.data.code)) * unit
                val cell = Rect(x, top, x + w, top + rowHeight)
                key.visibleBounds = cell.deflate(spacingX, spacingY)
                key.touchBounds = Rect(if (i == 0) 0f else cell.left, cell.top, if (i == row.lastIndex) width else cell.right, cell.bottom)
                x += w
            }
        }
    }

    fun keyAt(position: Offset): TextKey? = keys.firstOrNull { position in it }

    private fun Rect.deflate(dx: Float, dy: Float) = Rect(left + dx, top + dy, right - dx, bottom - dy)

    companion object {
        // Space, shift and delete take what a row leaves; this is the least each gets.
        private fun flexOf(code: Int) = when (code) {
            KeyCode.SPACE -> 3f
            KeyCode.SHIFT, KeyCode.DELETE -> 1f
            else -> 0f
        }

        private fun weightOf(code: Int) = when (code) {
            KeyCode.VIEW_SYMBOLS, KeyCode.VIEW_CHARACTERS, KeyCode.ENTER -> 1.5f
            else -> flexOf(code).takeIf { it > 0f } ?: 1f
        }
    }
}
