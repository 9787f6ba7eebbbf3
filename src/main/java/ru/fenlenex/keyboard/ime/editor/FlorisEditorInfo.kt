package ru.fenlenex.keyboard.ime.editor

import android.text.InputType
import android.view.inputmethod.EditorInfo

/** The editor the keyboard types into, as the field described itself when input started. */
class FlorisEditorInfo(val info: EditorInfo?) {
    val inputType: Int get() = info?.inputType ?: InputType.TYPE_NULL

    /** A field that takes key events rather than text, such as a terminal. */
    val isRawInputEditor: Boolean get() = inputType and InputType.TYPE_MASK_CLASS == InputType.TYPE_NULL

    /** The action that enter performs, or null when enter types a new line. */
    val enterAction: Int?
        get() {
            val options = info?.imeOptions ?: return null
            if (options and EditorInfo.IME_FLAG_NO_ENTER_ACTION != 0) return null
            return (options and EditorInfo.IME_MASK_ACTION).takeIf {
                it != EditorInfo.IME_ACTION_NONE && it != EditorInfo.IME_ACTION_UNSPECIFIED
            }
        }

    companion object {
        val Unspecified = FlorisEditorInfo(null)
    }
}
