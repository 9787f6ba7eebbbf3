/*
 * Tests the spell checker service through a session set up the way Android opens one, then asks it
 * about a misspelt Russian word and a correctly spelt one. russianSession starts the service under
 * Robolectric and creates a session. It then calls the five-argument constructor of the platform's
 * internal session class by reflection, passing "ru_RU", a Bundle and the session, so the session
 * is bound to that locale before the test uses it.
 */
package ru.fenlenex.keyboard

import android.os.Bundle
import android.service.textservice.SpellCheckerService
import android.view.textservice.SuggestionsInfo
import android.view.textservice.TextInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlorisSpellCheckerServiceTest {
    /** A session as Android opens it when a text field asks for Russian spelling. */
    private fun russianSession(): SpellCheckerService.Session {
        val session = Robolectric.setupService(FlorisSpellCheckerService::class.java).createSession()
        // single fails when the class has no five-parameter constructor or has more than one, so a
        // platform change breaks here instead of giving a session with no locale.
        Class.forName("android.service.textservice.SpellCheckerService\$InternalISpellCheckerSession").declaredConstructors.single { it.parameterCount == 5 }
            .apply { isAccessible = true }
            .newInstance("ru_RU", null, Bundle(), session, SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO)
        return session
    }

    @Test
    fun sessionAnswersWithSuggestionsFromTheWordList() {
        val session = russianSession()
        // The first suggestion must be "привет", so the test checks how the suggestions are
        // ranked, not only that the word appears among them.
        val typo = session.onGetSuggestions(TextInfo("пирвет"), 5)
        assertEquals("привет", typo.getSuggestionAt(0))
        // Known from the full Russian lexicon, which the word list does not hold.
        val known = session.onGetSuggestions(TextInfo("молоко"), 5)
        assertEquals(SuggestionsInfo.RESULT_ATTR_IN_THE_DICTIONARY, known.suggestionsAttributes)
    }
}
