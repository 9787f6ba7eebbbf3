package ru.fenlenex.keyboard.ime.smartbar

/**
 * A translation target: the code sent to the server and the name shown in the menu.
 */
data class PoluslovoLanguage(val code: String, val name: String)
