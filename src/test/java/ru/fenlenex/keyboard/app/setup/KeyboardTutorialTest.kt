/*
 * Walks the setup flow from its first screen to the tutorial's cheat-sheet button, then checks
 * every preference that button leaves behind, including the flag that ends setup. The suggestions
 * row is switched off before the activity starts, so its true value afterwards can only come from
 * the button.
 */
package ru.fenlenex.keyboard.app.setup

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.fenlenex.keyboard.Screen
import ru.fenlenex.keyboard.app.FlorisAppActivity
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.ime.keyboard.KeyboardMode

@RunWith(RobolectricTestRunner::class)
class KeyboardTutorialTest {
    @Test
    fun theCheatSheetButtonWritesItsPrefsAndEndsSetup() {
        val prefs by FlorisPreferenceStore
        prefs.keyboard.showSuggestionsRow.set(false)
        Robolectric.buildActivity(FlorisAppActivity::class.java).setup()
        Screen.idle()
        // The four clicks follow the screens in order, and each needs the one before it to be
        // showing.
        Screen.click("Готово")
        Screen.click("Как пользоваться")
        Screen.click("Пропустить")
        Screen.click("Показать шпаргалку")
        assertEquals(KeyboardMode.CHARACTERS, prefs.keyboard.initialKeyboardMode.get())
        assertTrue(prefs.keyboard.showSuggestionsRow.get())
        assertEquals(KeyboardTutorial.CURRENT_VERSION, prefs.tutorial.versionSeen.get())
        assertTrue(prefs.tutorial.seenByDefault.get())
        assertTrue(prefs.internal.isImeSetUp.get())
    }
}
