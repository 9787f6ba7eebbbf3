package ru.fenlenex.keyboard.ime.smartbar

/**
 * A user's own AI action: its button name and the instruction sent with the text.
 */
data class PoluslovoPreset(val name: String, val instruction: String)
