/*
 * Drives the keyboard over KeyboardTestActivity through the Keyboard test object, pressing keys by
 * their labels and reading back the field's text. The tests cover typing, shift, delete, the
 * symbol, letter and language keys, autocorrection on space, swipes, long presses and the smartbar
 * key. Each test starts from the activity and keyboard set up in start(), and some also read the
 * keyboard manager, the subtype manager or the preference store.
 */
package ru.fenlenex.keyboard

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.ime.keyboard.ShiftState

/** The keyboard over a text field, used as a finger would. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class FlorisImeServiceTest {
    private val prefs by FlorisPreferenceStore

    @Before
    fun start() {
        // Sets up the activity that holds the field before the keyboard is started on it.
        Robolectric.buildActivity(KeyboardTestActivity::class.java).setup()
        Keyboard.start()
    }

    private fun press(vararg labels: String) = Keyboard.press(labels.toList())

    @Test
    fun keysTypeAWord() {
        press("привет")
        assertEquals("привет", Keyboard.fieldText())
    }

    @Test
    fun shiftUpperCasesOneLetterAndADoubleTapLocksIt() {
        // With one tap, shift applies to the next letter only, so "а" comes out upper-case and "б"
        // does not, giving "Аб".
        press("Регистр", "а", "б")
        assertEquals("Аб", Keyboard.fieldText())
        // Two taps lock shift, so both "в" and "г" come out upper-case and the shift state stays
        // at CAPS_LOCK.
        press("Регистр", "Регистр", "в", "г")
        assertEquals("АбВГ", Keyboard.fieldText())
        assertEquals(ShiftState.CAPS_LOCK, RuntimeEnvironment.getApplication().keyboardManager().value.activeState.shiftState)
    }

    @Test
    fun deleteRemovesTheLastCharacter() {
        // One delete removes only the doubled final "т".
        press("приветт", "Удалить")
        assertEquals("привет", Keyboard.fieldText())
        // After the space, the first delete removes the space and the second removes the last "т",
        // leaving "приве".
        press("Пробел", "Удалить", "Удалить")
        assertEquals("приве", Keyboard.fieldText())
    }

    @Test
    fun theSymbolsKeyShowsDigitsAndTheLettersKeyBringsTheLettersBack() {
        // "1" and "?" come from the symbols layout, and "АБВ" brings back the letters for "д".
        press("?123", "1", "?")
        press("АБВ", "д")
        assertEquals("1?д", Keyboard.fieldText())
    }

    @Test
    fun theLanguageKeySwitchesToEnglish() {
        press("Язык", "hello")
        assertEquals("hello", Keyboard.fieldText())
        assertEquals("en", RuntimeEnvironment.getApplication().subtypeManager().value.activeSubtypeFlow.value.primaryLocale.language)
    }

    @Test
    fun spaceAutocorrectsATypoButNotAKnownForm() {
        // Space turns the typo "пирвет" into "привет" but leaves the known words "я" and "хочу" as
        // typed; after the switch to English, "helo" becomes "hello" in the same way.
        press("я", "Пробел", "хочу", "Пробел", "пирвет", "Пробел")
        assertEquals("я хочу привет ", Keyboard.fieldText())
        press("Язык", "helo", "Пробел")
        assertEquals("я хочу привет hello ", Keyboard.fieldText())
    }

    @Test
    fun noAutocorrectionWhileSuggestionsAreOff() {
        // With suggestions off, the same typo stays as typed and is followed by the space.
        prefs.suggestion.enabled.set(false)
        press("пирвет", "Пробел")
        assertEquals("пирвет ", Keyboard.fieldText())
    }

    @Test
    fun aSwipeAcrossTheLettersCommitsTheWord() {
        Keyboard.swipe("привет")
        assertEquals("привет", Keyboard.fieldText())
        // The next swipe begun before the word is worked out does not lose it.
        Keyboard.swipe("как", next = "дела")
        assertEquals("привет как", Keyboard.fieldText())
    }

    @Test
    fun aLongPressCommitsTheChosenAlternative() {
        // Holding "е" and choosing "ё" from its popup commits only "ё".
        Keyboard.hold("е", "ё")
        assertEquals("ё", Keyboard.fieldText())
    }

    @Test
    fun theSmartbarKeyTurnsTheSmartbarOff() {
        // The smartbar starts enabled, so the key's effect shows as the change to false.
        assertTrue(prefs.smartbar.enabled.get())
        press("?123", "Панель подсказок")
        assertFalse(prefs.smartbar.enabled.get())
    }
}
