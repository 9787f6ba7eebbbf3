package ru.fenlenex.keyboard.ime.keyboard

/**
 * How the last keyboard computation went, for the devtools overlay: the main layout, the rows
 * that modify it (the number row) and an extension's layout, each a success or its error.
 */
data class DebugLayoutComputationResult(val main: Result<Any?>, val mod: Result<Any?>, val ext: Result<Any?>)
