package ru.fenlenex.keyboard.ime.keyboard

/** Which key set the keyboard shows: letters or symbols. */
enum class KeyboardMode { CHARACTERS, SYMBOLS }
