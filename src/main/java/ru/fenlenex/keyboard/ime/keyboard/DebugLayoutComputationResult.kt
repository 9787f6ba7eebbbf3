package ru.fenlenex.keyboard.ime.keyboard

/**
 * The outcome of the last layout computation, as the devtools show it (PoluslovoLambda 4,
 * PoluslovoAccountActivityLambda7 2): the main, modifier and extension layouts, each loaded or
 * failed. It comes whole with the keyboard's devtools.
 */
class DebugLayoutComputationResult(val main: Result<*>, val mod: Result<*>, val ext: Result<*>)
