package ru.fenlenex.keyboard.ime.smartbar

/**
 * active keeps the panel shown. fail() clears listening and waiting but keeps text.
 */
data class PoluslovoVoiceState(
    val active: Boolean = false,
    val listening: Boolean = false,
    val waiting: Boolean = false,
    val text: String = "",
    val error: String? = null,
)
