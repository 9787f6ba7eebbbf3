package ru.fenlenex.keyboard.ime.editor

/**
 * What the editor holds before the cursor. composingText is the word being typed, the tail of
 * textBeforeSelection; it is empty between words.
 */
data class EditorContent(val textBeforeSelection: String, val composingText: String) {
    /** The text before the composing word, which the providers use as context. */
    val contextBeforeComposing: String get() = textBeforeSelection.dropLast(composingText.length)
}
