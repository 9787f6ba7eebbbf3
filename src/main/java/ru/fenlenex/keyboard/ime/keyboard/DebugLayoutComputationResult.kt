package ru.fenlenex.keyboard.ime.keyboard

/**
 * How the parts of the last keyboard computation went, for the devtools: the layout of the mode
 * (main), the number row that goes over it (mod), and the popup mappings (ext).
 */
class DebugLayoutComputationResult(val main: Result<*>, val mod: Result<*>, val ext: Result<*>)
