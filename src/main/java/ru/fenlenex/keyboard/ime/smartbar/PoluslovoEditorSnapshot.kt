package ru.fenlenex.keyboard.ime.smartbar

/**
 * What dictation remembers of the field when it starts, to tell later whether the field is still
 * the same.
 */
data class PoluslovoEditorSnapshot(val selStart: Int, val selEnd: Int, val startOffset: Int, val text: String)
