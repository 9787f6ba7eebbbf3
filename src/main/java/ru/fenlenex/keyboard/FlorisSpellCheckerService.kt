package ru.fenlenex.keyboard

import android.service.textservice.SpellCheckerService
import android.view.textservice.SuggestionsInfo
import android.view.textservice.TextInfo
import java.util.Locale
import kotlinx.coroutines.runBlocking
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.ime.core.Subtype
import ru.fenlenex.keyboard.ime.nlp.NlpManager
import ru.fenlenex.keyboard.ime.nlp.SpellingLanguageMode

/**
 * The system spell checker: Android binds it for text fields of any app and asks each session's
 * words in the session's locale, or in the keyboard's language as the spelling settings say.
 */
class FlorisSpellCheckerService : SpellCheckerService() {
    private val nlpManager by lazy { NlpManager(applicationContext) }
    private val subtypeManager by subtypeManager()
    private val prefs by FlorisPreferenceStore

    override fun createSession(): Session = object : Session() {
        override fun onCreate() = Unit

        override fun onGetSuggestions(textInfo: TextInfo, suggestionsLimit: Int): SuggestionsInfo = runBlocking {
            // "Языки клавиатуры" checks in the keyboard's language, "Языки системы" in the session's.
            val subtype = if (prefs.spelling.languageMode.get() == SpellingLanguageMode.USE_KEYBOARD_SUBTYPES) {
                subtypeManager.activeSubtypeFlow.value
            } else {
                Subtype(Locale.forLanguageTag(locale.replace('_', '-')))
            }
            nlpManager.spell(subtype, textInfo.text, supportedAttributes)
        }
    }
}
