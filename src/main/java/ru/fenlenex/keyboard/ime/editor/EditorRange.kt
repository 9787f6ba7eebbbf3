package ru.fenlenex.keyboard.ime.editor

/** A range of the editor's text, [start] inclusive and [end] exclusive; -1 where there is none. */
data class EditorRange(val start: Int, val end: Int) {
    val isValid: Boolean get() = start in 0..end

    companion object {
        val Unspecified = EditorRange(-1, -1)
    }
}
