package ru.fenlenex.keyboard.ime.theme

/**
 * The theme manager, as far as its callers name it yet: a theme's failure to load its stylesheet.
 * It comes whole with the theme manager (the Advanced issue).
 */
class ThemeManager {
    class LoadFailure(val error: Throwable)
}
