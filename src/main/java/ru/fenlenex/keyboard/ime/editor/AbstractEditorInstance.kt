package ru.fenlenex.keyboard.ime.editor

import android.view.inputmethod.InputConnection

/** What every editor instance does with an input connection. */
abstract class AbstractEditorInstance {
    companion object {
        /** Marks the range as the composing word, or ends composing when there is no range. */
        fun setComposingRegion(ic: InputConnection, range: EditorRange) {
            if (range.isValid && range.start < range.end) {
                ic.setComposingRegion(range.start, range.end)
            } else {
                ic.finishComposingText()
            }
        }
    }
}
