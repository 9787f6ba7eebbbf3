package ru.fenlenex.keyboard.app.setup

object KeyboardTutorial {
    // Raised when the tutorial's pages change, so that tutorial.versionSeen tells an outdated cheat
    // sheet from the current one.
    const val CURRENT_VERSION = 1
}

// The demo keyboard's letter rows, ЙЦУКЕН without the hard sign.
val rows = listOf("йцукенгшщзх", "фывапролджэ", "ячсмитьбю")

/**
 * Space is the space action; every letter types the demo's word, so each key does something
 * visible on the page that lists WORD.
 */
fun tutorialActionFor(symbol: Char): TutorialAction =
    if (symbol == ' ') TutorialAction.SPACE else TutorialAction.WORD
