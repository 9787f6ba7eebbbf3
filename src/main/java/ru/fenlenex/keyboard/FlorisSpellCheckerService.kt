package ru.fenlenex.keyboard

import android.service.textservice.SpellCheckerService
import android.view.textservice.SuggestionsInfo
import android.view.textservice.TextInfo
import java.util.Locale
import kotlinx.coroutines.runBlocking
import ru.fenlenex.keyboard.ime.core.Subtype
import ru.fenlenex.keyboard.ime.nlp.NlpManager

/**
 * The system spell checker: Android binds it for text fields of any app and asks each session's
 * words in the session's locale.
 */
class FlorisSpellCheckerService : SpellCheckerService() {
    private val nlpManager by lazy { NlpManager(applicationContext) }

    override fun createSession(): Session = object : Session() {
        override fun onCreate() = Unit

        override fun onGetSuggestions(textInfo: TextInfo, suggestionsLimit: Int): SuggestionsInfo = runBlocking {
            val subtype = Subtype(Locale.forLanguageTag(locale.replace('_', '-')))
            nlpManager.spell(subtype, textInfo.text, supportedAttributes)
        }
    }
}
