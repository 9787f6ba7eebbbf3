/*
 * Manager actions that negate the stored smartbar-enabled flag or delegate incognito toggling.
 */
package ru.fenlenex.keyboard.ime.keyboard

internal suspend fun KeyboardManager.toggleSmartbar() {
    prefs.smartbar.enabled.set(!prefs.smartbar.enabled.get())
}

internal suspend fun KeyboardManager.toggleIncognito() {
    handleToggleIncognitoMode()
}
