/*
 * Checks two typing preferences against the components that read them: the suggestion engine's
 * offensive-word switch and the spell checker's language mode. Each test writes the preference
 * through the preference store and then asks the component directly, with no screen involved. The
 * spell checker test builds a real service session and gives it an English locale by reflection.
 * That lets it compare the keyboard's language with the session's.
 */
package ru.fenlenex.keyboard.app.settings.typing

import android.os.Bundle
import android.service.textservice.SpellCheckerService
import android.view.textservice.SuggestionsInfo
import android.view.textservice.TextInfo
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenlenex.keyboard.FlorisSpellCheckerService
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.ime.core.Subtype
import ru.fenlenex.keyboard.ime.editor.EditorContent
import ru.fenlenex.keyboard.ime.nlp.NlpManager
import ru.fenlenex.keyboard.ime.nlp.SpellingLanguageMode

/** The rows of "Ввод текста" that the keyboard's suggestions and its spell checker act on. */
@RunWith(RobolectricTestRunner::class)
class TypingSettingsTest {
    private val prefs by FlorisPreferenceStore

    @Test
    fun offensiveWordsAreSuggestedOnceNoLongerBlocked() {
        prefs.suggestion.blockPossiblyOffensive.set(false)
        val manager = NlpManager(RuntimeEnvironment.getApplication())
        // "сукп" differs from "сука" in its last letter only, so with blocking off, that
        // correction must be among the offers.
        val offered = runBlocking { manager.suggest(Subtype(Locale.forLanguageTag("ru")), EditorContent("сукп", "сукп")) }
        assertTrue(offered.toString(), offered.any { it.text == "сука" })
    }

    @Test
    fun spellCheckerUsesTheKeyboardsLanguageOrTheSessionsAsSet() {
        // An English session, as a field asks for it, while the keyboard types Russian.
        val session = Robolectric.setupService(FlorisSpellCheckerService::class.java).createSession()
        // This creates the platform's internal session wrapper directly, with the locale string
        // en_US and the session. Building it attaches it to the session, which then reports that
        // locale.
        Class.forName("android.service.textservice.SpellCheckerService\$InternalISpellCheckerSession").declaredConstructors.single { it.parameterCount == 5 }
            .apply { isAccessible = true }
            .newInstance("en_US", null, Bundle(), session, SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO)
        // Under the mode stored at this point, the Russian typo still gets its Russian correction,
        // so the session's English locale does not decide the language.
        assertEquals("привет", session.onGetSuggestions(TextInfo("пирвет"), 5).getSuggestionAt(0))
        prefs.spelling.languageMode.set(SpellingLanguageMode.USE_SYSTEM_LANGUAGES)
        // English knows no Russian typos: every word passes.
        val english = session.onGetSuggestions(TextInfo("пирвет"), 5)
        assertEquals(SuggestionsInfo.RESULT_ATTR_IN_THE_DICTIONARY, english.suggestionsAttributes)
    }
}
