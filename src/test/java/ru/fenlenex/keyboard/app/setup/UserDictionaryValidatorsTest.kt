/*
 * Runs the add-word dialog's field validators directly on sample inputs. check builds
 * SetupScreenLambda0 with a numeric id, invokes it with the ValidationResult companion and the
 * text, and returns the result. Each test sticks to one id and checks both accepted and rejected
 * inputs.
 */
package ru.fenlenex.keyboard.app.setup

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.fenlenex.keyboard.R
import ru.fenlenex.keyboard.lib.ValidationResult

/** The add-word dialog's four checks, as the dialog runs them. */
class UserDictionaryValidatorsTest {
    private fun check(id: Int, text: String) = SetupScreenLambda0(id).invoke(ValidationResult.Companion, text) as ValidationResult

    /**
     * The cast throws on a valid result, so calling error on accepted text fails the test instead
     * of returning an id.
     */
    private fun error(id: Int, text: String) = (check(id, text) as ValidationResult.Invalid).errorMessageId

    @Test
    fun wordIsRequiredAndMadeOfLetters() {
        // Surrounding spaces and an inner hyphen are accepted, but a space between two words is
        // not.
        assertTrue(check(23, " по-моему ").isValid())
        assertEquals(R.string.settings__udm__dialog__word_error_empty, error(23, "  "))
        assertEquals(R.string.settings__udm__dialog__word_error_invalid, error(23, "два слова"))
    }

    @Test
    fun shortcutIsOptionalButMadeOfLetters() {
        assertTrue(check(24, "").isValid())
        assertTrue(check(24, "спс").isValid())
        assertEquals(R.string.settings__udm__dialog__shortcut_error_invalid, error(24, "с.п.с"))
    }

    @Test
    fun localeIsOptionalButAWellFormedTag() {
        assertTrue(check(25, "").isValid())
        assertTrue(check(25, "en_US").isValid())
        assertEquals(R.string.settings__udm__dialog__locale_error_invalid, error(25, "русский!"))
    }

    @Test
    fun frequencyIsANumberFromOneTo255() {
        assertTrue(check(26, "255").isValid())
        assertEquals(R.string.settings__udm__dialog__freq_error_invalid, error(26, "много"))
        // Zero is rejected as well as non-numbers, so the accepted range starts above it.
        assertEquals(R.string.settings__udm__dialog__freq_error_invalid, error(26, "0"))
    }
}
