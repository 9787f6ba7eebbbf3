package ru.fenlenex.keyboard.ime.keyboard

/**
 * Flips the stored flag with a separate read and write.
 */
private suspend fun KeyboardManager.toggleSmartbar() {
    prefs.smartbar.enabled.set(!prefs.smartbar.enabled.get())
}

private suspend fun KeyboardManager.toggleIncognito() {
    handleToggleIncognitoMode()
}
