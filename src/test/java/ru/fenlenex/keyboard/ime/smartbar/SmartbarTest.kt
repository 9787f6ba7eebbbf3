/*
 * Checks the smartbar's suggestions, clipboard offer and row placement by driving the keyboard in
 * KeyboardTestActivity. Each test first calls start, which opens the activity, lets the screen
 * idle and brings up the keyboard. The test then presses keys or taps items by their visible text.
 * It checks the field's text, the texts on screen or the positions of items. Preference changes go
 * through FlorisPreferenceStore and need a settle before the screen shows them.
 */
package ru.fenlenex.keyboard.ime.smartbar

import android.content.ClipData
import android.content.ClipboardManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.fenlenex.keyboard.Keyboard
import ru.fenlenex.keyboard.KeyboardTestActivity
import ru.fenlenex.keyboard.Screen
import ru.fenlenex.keyboard.app.FlorisPreferenceStore

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class SmartbarTest {
    private fun start() {
        Robolectric.buildActivity(KeyboardTestActivity::class.java).setup()
        Screen.idle()
        Keyboard.start()
    }

    @Test
    fun aTappedSuggestionIsCommitted() {
        start()
        Keyboard.press(listOf("п", "р", "и", "в"))
        // Pressing "привет" taps the suggestion offered for "прив", and committing it adds a
        // trailing space.
        Keyboard.press(listOf("привет"))
        assertEquals("привет ", Keyboard.fieldText())
    }

    @Test
    fun theNextWordsShowAfterASpace() {
        start()
        // The space key shows the language's name.
        Keyboard.press(listOf("к", "а", "к", "Русский"))
        assertTrue("дела" in Screen.texts())
    }

    @Test
    fun theClipJustCopiedIsOfferedAndPasted() {
        start()
        val system = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
        system.setPrimaryClip(ClipData.newPlainText("", "скопировано"))
        // The clip shows up as a smartbar item only after settle lets the keyboard react to the
        // clipboard change.
        Keyboard.settle()
        Screen.click("скопировано")
        assertEquals("скопировано", Keyboard.fieldText())
    }

    @Test
    fun eachPlacementPutsTheRowsInItsOrder() {
        val prefs by FlorisPreferenceStore
        start()
        Keyboard.press(listOf("п", "р", "и", "в"))
        // compareTo on the vertical centres gives -1 when "Ответить" lies above "привет", 1 when
        // it lies below and 0 when both are on one line.
        fun aiRowAgainstSuggestions(placement: ExtendedActionsPlacement): Int {
            // Each placement is set and settled before measuring, so the positions come from the
            // new layout.
            prefs.smartbar.extendedActionsPlacement.set(placement)
            Keyboard.settle()
            return Keyboard.centerOf("Ответить").y.compareTo(Keyboard.centerOf("привет").y)
        }
        assertEquals(-1, aiRowAgainstSuggestions(ExtendedActionsPlacement.SMARTBAR))
        assertEquals(1, aiRowAgainstSuggestions(ExtendedActionsPlacement.SMARTBAR_TWO_ROWS))
        // In one row the suggestions lie over the AI row.
        assertEquals(0, aiRowAgainstSuggestions(ExtendedActionsPlacement.SMARTBAR_ONE_ROW))
    }
}
