package ru.fenlenex.keyboard.ime.nlp

import android.content.Context
import android.view.textservice.SuggestionsInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.ime.core.Subtype
import ru.fenlenex.keyboard.ime.editor.EditorContent
import ru.fenlenex.keyboard.ime.nlp.latin.LatinLanguageProvider
import ru.fenlenex.keyboard.lib.FlorisLocale

/**
 * Asks the provider of a subtype's language for suggestions and spelling. Russian and English
 * have the Latin provider; any other language gets the fallback, which finds nothing.
 */
class NlpManager(context: Context) {
    private val prefs by FlorisPreferenceStore
    private val latin = LatinLanguageProvider(context)
    private val breakIterators = BreakIteratorGroup()
    private var preloaded: Subtype? = null

    private val _activeCandidatesFlow = MutableStateFlow<List<SuggestionCandidate>>(emptyList())
    /** The suggestions for the word being typed, or for the next word between words; the smartbar shows them. */
    val activeCandidatesFlow: StateFlow<List<SuggestionCandidate>> = _activeCandidatesFlow.asStateFlow()

    // Creates the Latin provider and loads its word lists on the first request for a subtype.
    private suspend fun latinFor(subtype: Subtype): LatinLanguageProvider? {
        if (subtype.primaryLocale.language !in setOf("ru", "en")) return null
        if (preloaded != subtype) {
            latin.create()
            latin.preload(subtype)
            preloaded = subtype
        }
        return latin
    }

    // Offensive words are offered only while "Не предлагать грубые слова" is off.
    @Suppress("UNCHECKED_CAST")
    suspend fun suggest(subtype: Subtype, content: EditorContent, maxCandidateCount: Int = 8): List<SuggestionCandidate> =
        ((latinFor(subtype) ?: FallbackNlpProvider.INSTANCE).suggest(
            subtype, content, maxCandidateCount, !prefs.suggestion.blockPossiblyOffensive.get(), false,
        ) as List<SuggestionCandidate>)
            .also { _activeCandidatesFlow.value = it }

    /** Shows these as the suggestions, as they are; a swipe offers the other words it could mean. */
    fun suggestDirectly(candidates: List<SuggestionCandidate>) {
        _activeCandidatesFlow.value = candidates
    }

    suspend fun spell(subtype: Subtype, word: String, supportedAttributes: Int): SuggestionsInfo =
        (latinFor(subtype) ?: FallbackNlpProvider.INSTANCE).spell(subtype, word, emptyList<String>(), supportedAttributes, false) as SuggestionsInfo

    suspend fun determineLocalComposing(subtype: Subtype, text: CharSequence): Any? =
        (latinFor(subtype) ?: FallbackNlpProvider.INSTANCE).determineLocalComposing(subtype, text, breakIterators, 0)

    /**
     * Keeps a word the user chose, for the Latin provider to suggest. Nothing is stored, and false
     * comes back, while the keyboard's own user dictionary is off in the settings.
     */
    fun addUserWord(word: String, locale: FlorisLocale): Boolean {
        if (!prefs.dictionary.enableFlorisUserDictionary.get()) return false
        latin.userDictionary.add(word, USER_WORD_FREQUENCY, locale.languageTag(), null)
        return true
    }

    /** Takes the candidate out of the suggestions shown, when its provider lets it go (a word the user added). */
    fun removeSuggestion(candidate: SuggestionCandidate): Boolean {
        val removed = candidate.sourceProvider?.removeSuggestion(candidate) == true
        if (removed) _activeCandidatesFlow.value -= candidate
        return removed
    }

    companion object {
        /** A word added from the suggestion row ranks high, as the system's user dictionary ranks its own. */
        const val USER_WORD_FREQUENCY = 250
    }
}
