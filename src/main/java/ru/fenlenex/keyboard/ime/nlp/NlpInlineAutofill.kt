package ru.fenlenex.keyboard.ime.nlp

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The inline autofill suggestions (Android 11 and later) for the current field, as the input
 * method service receives them; the devtools show them.
 */
object NlpInlineAutofill {
    val suggestions = MutableStateFlow<List<NlpInlineAutofillSuggestion>>(emptyList())
}
