/*
 * Checks the Russian suggestion engine: typo correction, splitting glued words, capitalising
 * names, next-word prediction, the offensive-word block, spell checking, finding the composing
 * word, user words, and the empty result for other languages. The suggest and texts helpers build
 * an editor content from two parts. Its text is the words before plus the typed word, and its
 * current word is the typed one. An empty typed word asks for the next word.
 */
package ru.fenlenex.keyboard.ime.nlp

import android.view.textservice.SuggestionsInfo
import androidx.compose.ui.text.TextRange
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenlenex.keyboard.ime.core.Subtype
import ru.fenlenex.keyboard.ime.editor.EditorContent
import ru.fenlenex.keyboard.lib.FlorisLocale

@RunWith(RobolectricTestRunner::class)
class NlpManagerTest {
    private val manager = NlpManager(RuntimeEnvironment.getApplication())
    private val russian = Subtype(Locale.forLanguageTag("ru"))

    private fun suggest(before: String, word: String) = runBlocking {
        manager.suggest(russian, EditorContent(before + word, word))
    }

    private fun texts(before: String, word: String) = suggest(before, word).map { it.text.toString() }

    @Test
    fun typoGetsItsCorrectionFirstAsAnAutocorrection() {
        val first = suggest("", "пирвет").first()
        assertEquals("привет", first.text)
        assertTrue(first.isEligibleForAutoCommit)
        // The correction follows the case of the typed word: a capital first letter gives a
        // capital suggestion.
        assertEquals("Привет", texts("", "Пирвет").first())
        // A word that the spelling check knows stays as typed, though the word list lacks it.
        assertTrue(suggest("", "молоко").none { it.isEligibleForAutoCommit })
    }

    @Test
    fun gluedWordsAreSplitAndHyphenCompoundsRestored() {
        assertEquals("в доме", texts("", "вдоме").first())
        assertEquals("что-то", texts("", "чтото").first())
    }

    @Test
    fun nameIsCapitalisedOnlyAfterANameContext() {
        val name = suggest("меня зовут ", "саша").first()
        assertEquals("Саша", name.text)
        assertTrue(name.isEligibleForAutoCommit)
        // After a plain greeting, the lowercase word is not turned into a name, but after
        // Здравствуйте, Саша comes first.
        assertFalse("Саша" in texts("привет ", "саша"))
        assertEquals("Саша", texts("Здравствуйте ", "саша").first())
    }

    @Test
    fun nextWordIsPredictedFromContext() {
        assertEquals(listOf("дела", "ты", "вы"), texts("как ", ""))
        // One-letter words are not offered as the next word.
        assertEquals(listOf("отлично", "хорошо"), texts("привет. как дела ", ""))
    }

    @Test
    fun blockedOffensiveWordsAreNeverSuggested() {
        // Each input is close to a blocked word, by one letter or as a prefix, and none may bring
        // it back while blocking is in force.
        for (typed in listOf("сукп", "сук", "shjt")) {
            val offered = texts("", typed)
            assertFalse(offered.toString(), offered.any { it == "сука" || it == "shit" })
        }
    }

    @Test
    fun knownWordPassesTheSpellCheckAndAMisspeltOneGetsSuggestions() = runBlocking {
        val known = manager.spell(russian, "Привет", 0)
        assertEquals(SuggestionsInfo.RESULT_ATTR_IN_THE_DICTIONARY, known.suggestionsAttributes)
        val typo = manager.spell(russian, "пирвет", 0)
        // The typo flag is tested as a bit, since other attributes may be set alongside it.
        assertTrue(typo.suggestionsAttributes and SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO != 0)
        assertEquals("привет", typo.getSuggestionAt(0))
    }

    @Test
    fun composingWordIsTheWordThatEndsTheText() = runBlocking {
        // In "меня зов", the last word starts after the five characters of "меня " and ends at the
        // text's end, 8. With a trailing space, the range collapses at 9, where no word is being
        // composed.
        assertEquals(TextRange(5, 8), manager.determineLocalComposing(russian, "меня зов"))
        assertEquals(TextRange(9), manager.determineLocalComposing(russian, "меня зов "))
    }

    @Test
    fun addedUserWordIsSuggestedFirst() {
        // Once added, the word comes first for the prefix фенл, and it is capitalised when the
        // prefix is typed capitalised.
        assertTrue(manager.addUserWord("фенлекс", FlorisLocale.fromTag("ru")))
        assertEquals("фенлекс", texts("", "фенл").first())
        assertEquals("Фенлекс", texts("", "Фенл").first())
    }

    @Test
    fun otherLanguagesGetTheFallback() = runBlocking {
        val german = Subtype(Locale.GERMAN)
        assertEquals(emptyList<SuggestionCandidate>(), manager.suggest(german, EditorContent("hallo", "hallo")))
        assertEquals(0, manager.spell(german, "hallo", 0).suggestionsCount)
    }
}
