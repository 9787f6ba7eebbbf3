package ru.fenlenex.keyboard.ime.nlp.latin

import android.content.Context
import android.view.textservice.SuggestionsInfo
import androidx.compose.material3.`TimePickerKt$$ExternalSyntheticLambda42`
import dev.garroren.compose.tooltip.TooltipLambda1
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.ime.core.Subtype
import ru.fenlenex.keyboard.ime.dictionary.FlorisUserDictionary
import ru.fenlenex.keyboard.ime.editor.EditorContent
import ru.fenlenex.keyboard.ime.nlp.SpellingProvider
import ru.fenlenex.keyboard.ime.nlp.SpellingResult
import ru.fenlenex.keyboard.ime.nlp.SuggestionCandidate
import ru.fenlenex.keyboard.ime.nlp.SuggestionProvider
import ru.fenlenex.keyboard.ime.nlp.WordSuggestionCandidate

/**
 * Suggestions and spelling for Russian and English, from the word list, the casing list and the
 * Russian spelling filter shipped in the app's assets. The lists load on first use.
 */
class LatinLanguageProvider(private val context: Context) : SpellingProvider, SuggestionProvider {
    private val words by lazy { asset("dictionary/words.txt").lines() }
    private val knownWords by lazy { words.mapTo(HashSet()) { it.substringBefore(' ') } }
    private val casing by lazy { WordCasing(asset("dictionary/casing.txt").lineSequence()) }
    private val prefs by FlorisPreferenceStore

    /** The words the user added; NlpManager writes to it. */
    val userDictionary by lazy { FlorisUserDictionary(context) }

    // Offensive words stay among the standard words: each correction and split leaves them out
    // while the suggestions block them (allowPossiblyOffensive), and the spell checker always does.
    private val dictionary by lazy {
        PrefixDictionary(words.asSequence(), casing) { `TimePickerKt$$ExternalSyntheticLambda42`(2, false)(it) as Boolean }
    }

    val `russianSpelling$delegate` = lazy {
        RussianSpellingFilter(context.assets.open("dictionary/russian_spelling.bin").use { it.readBytes() })
    }

    private fun asset(name: String) = context.assets.open(name).bufferedReader().use { it.readText() }

    override fun create() = Unit

    override suspend fun preload(subtype: Subtype): Any {
        dictionary
        return Unit
    }

    /**
     * Between words, the words that usually come next. On a word: its casing when the context asks
     * for one (a name after "меня зовут"), then glued words split apart, then corrections, a
     * hyphen compound first among them. A word that the dictionary does not know gets its first
     * suggestion as an autocorrection unless, in Russian, the spelling check knows it; so does a
     * word the context cases.
     */
    override suspend fun suggest(
        subtype: Subtype,
        editorContent: EditorContent,
        maxCandidateCount: Int,
        allowPossiblyOffensive: Boolean,
        isGesture: Boolean,
    ): List<SuggestionCandidate> {
        val word = editorContent.composingText
        val context = editorContent.contextBeforeComposing
        val block = !allowPossiblyOffensive
        if (word.isEmpty()) {
            val wanted = `TimePickerKt$$ExternalSyntheticLambda42`(1, block)
            return RussianNextWords.predict(context).filter { wanted(it) as Boolean }.take(maxCandidateCount)
                .map { WordSuggestionCandidate(it, confidence = 0.5, sourceProvider = this) }
        }
        val cased = WordCasing.matchTypedCase(word, casing.apply(word, context))
        // The user's own words come first: they were added because the dictionary lacks them.
        val userWords = if (prefs.dictionary.enableFlorisUserDictionary.get()) {
            userDictionary.prefixed(word, subtype.primaryLocale.language).map { WordCasing.matchTypedCase(word, it.word) }
        } else {
            emptyList()
        }
        val texts = buildList {
            addAll(userWords)
            if (cased != word) add(cased)
            addAll(dictionary.splitWords(2, word, context, block))
            addAll(dictionary.corrections(word, maxCandidateCount, block, context) {})
        }.distinct().take(maxCandidateCount)
        val autoCorrect = (cased != word || word !in dictionary && !(subtype.primaryLocale.language == "ru" && isKnown(subtype, word))) &&
            userWords.none { it.equals(word, ignoreCase = true) }
        return texts.mapIndexed { index, text ->
            WordSuggestionCandidate(
                text, confidence = 1.0 - index * 0.1, isEligibleForAutoCommit = autoCorrect && index == 0, sourceProvider = this,
                isEligibleForUserRemoval = text in userWords,
            )
        }
    }

    /** A known word passes; any other gets corrections, at most as many as the limit. */
    override suspend fun spell(
        subtype: Subtype,
        word: String,
        suggestions: List<*>,
        supportedAttributes: Int,
        sequenceBased: Boolean,
    ): SuggestionsInfo {
        if (isKnown(subtype, word)) return SuggestionsInfo(SuggestionsInfo.RESULT_ATTR_IN_THE_DICTIONARY, SpellingResult.EMPTY_STRING_ARRAY)
        val corrections = (dictionary.splitWords(SPELLING_LIMIT, word, "", true) +
            dictionary.corrections(word, SPELLING_LIMIT, true, "") {}).distinct().take(SPELLING_LIMIT)
        val found = if (corrections.isEmpty()) 0 else SuggestionsInfo.RESULT_ATTR_HAS_RECOMMENDED_SUGGESTIONS
        return SuggestionsInfo(SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO or found, corrections.toTypedArray())
    }

    private fun isKnown(subtype: Subtype, word: String) =
        TooltipLambda1(subtype.primaryLocale.language, knownWords, spellingUserWords(), casing, this, -1)(word) as Boolean

    // The spell checker takes the user's words as known when the spelling settings say so.
    private fun spellingUserWords(): Set<String> =
        if (prefs.spelling.useUdmEntries.get()) userDictionary.all().mapTo(HashSet()) { it.word } else emptySet()

    override suspend fun notifySuggestionAccepted(candidate: SuggestionCandidate): Any = Unit

    override fun notifySuggestionReverted(candidate: SuggestionCandidate) = Unit

    // Only the user's own words can be taken out of the suggestions: they leave the user dictionary.
    override fun removeSuggestion(candidate: SuggestionCandidate): Boolean {
        val entries = userDictionary.all().filter { it.word.equals(candidate.text.toString(), ignoreCase = true) }
        entries.forEach(userDictionary::remove)
        return entries.isNotEmpty()
    }

    override fun getListOfWords(subtype: Subtype): Any = knownWords.toList()

    override fun getFrequencyForWord(subtype: Subtype, word: String) = dictionary.frequency(word)

    companion object {
        private const val SPELLING_LIMIT = 5
    }
}
