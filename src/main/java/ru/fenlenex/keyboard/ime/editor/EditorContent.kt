package ru.fenlenex.keyboard.ime.editor

/**
 * What the editor holds before the cursor. composingText is the word being typed, the tail of
 * textBeforeSelection; it is empty between words.
 */
data class EditorContent(val textBeforeSelection: String, val composingText: String, val selectionStart: Int = textBeforeSelection.length) {
    /** The text before the composing word, which the providers use as context. */
    val contextBeforeComposing: String get() = textBeforeSelection.dropLast(composingText.length)

    /** Where the composing word is in the editor's text; the cursor is at [selectionStart]. */
    val composing: EditorRange get() = EditorRange(selectionStart - composingText.length, selectionStart)
}
