package ru.fenlenex.keyboard.ime.text.keyboard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material.icons.automirrored.filled.KeyboardReturn
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.CurrencyRuble
import androidx.compose.material.icons.filled.EmojiEmotions
import androidx.compose.material.icons.filled.HorizontalSplit
import androidx.compose.material.icons.filled.KeyboardCapslock
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The codes of the keys that do not type their label. A key that types its label has the code of
 * its (first) character; -9701 and -9710 are the clipboard and media panels' keys.
 */
object KeyCode {
    const val ENTER = 10
    const val SPACE = 32
    const val SHIFT = -11
    const val DELETE = -7
    const val VIEW_CHARACTERS = -211
    const val VIEW_SYMBOLS = -212
    const val LANGUAGE_SWITCH = -227
    const val TOGGLE_SMARTBAR = -9721
    const val TOGGLE_INCOGNITO = -9722
    const val IME_UI_MODE_CLIPBOARD = -9701
    const val IME_UI_MODE_MEDIA = -9710
}

/**
 * What a key does: its code, its label (the text it types, or the name of a function key) and
 * the alternatives that a long press offers, the hinted digit first.
 */
data class KeyData(
    val code: Int,
    val label: String,
    val popup: List<KeyData> = emptyList(),
    val hint: KeyData? = null,
) {
    /** The key as it types with shift on: letters upper-cased, with their alternatives. */
    fun shifted(): KeyData = if (code > 0 && label.any { it.isLetter() }) {
        val upper = label.uppercase()
        copy(code = upper.codePointAt(0), label = upper, popup = popup.map { it.shifted() })
    } else {
        this
    }
}

/**
 * One key of a computed keyboard. Its data is fixed; what it shows follows the shift state, and
 * its bounds (in pixels of the keyboard's box) are set each time the keyboard is laid out.
 */
class TextKey(val data: KeyData) {
    /** The data that a press sends now, with the shift state applied. */
    var computedData: KeyData? = data
    val label: String? get() = computedData?.label
    val foregroundImageVector: ImageVector? get() = iconOf(data.code)
    var visibleBounds: Rect = Rect.Zero
    var touchBounds: Rect = Rect.Zero

    val isLetter: Boolean get() = data.code > 0 && Character.isLetter(data.code)

    operator fun contains(position: Offset) = touchBounds.contains(position)

    companion object {
        // The function keys show an icon; the ruble sign has one too, since not every font has it.
        fun iconOf(code: Int): ImageVector? = when (code) {
            KeyCode.SHIFT -> Icons.Filled.KeyboardCapslock
            KeyCode.DELETE -> Icons.AutoMirrored.Filled.Backspace
            KeyCode.ENTER -> Icons.AutoMirrored.Filled.KeyboardReturn
            KeyCode.LANGUAGE_SWITCH -> Icons.Filled.Language
            KeyCode.TOGGLE_SMARTBAR -> Icons.Filled.HorizontalSplit
            KeyCode.TOGGLE_INCOGNITO -> Icons.Filled.VisibilityOff
            KeyCode.IME_UI_MODE_CLIPBOARD -> Icons.Filled.ContentPaste
            KeyCode.IME_UI_MODE_MEDIA -> Icons.Filled.EmojiEmotions
            8381 -> Icons.Filled.CurrencyRuble
            else -> null
        }
    }
}
