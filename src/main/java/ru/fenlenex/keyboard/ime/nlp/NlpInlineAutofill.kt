package ru.fenlenex.keyboard.ime.nlp

import kotlinx.coroutines.flow.MutableStateFlow

/** An inline autofill suggestion that the system offered for the field: where it is from, and its hints. */
class NlpInlineAutofillSuggestion(val source: String, val type: String, val autofillHints: List<String>)

/**
 * The inline autofill suggestions (Android 11 and later) for the current field, as the input
 * method service receives them; the devtools show them.
 */
object NlpInlineAutofill {
    val suggestions = MutableStateFlow<List<NlpInlineAutofillSuggestion>>(emptyList())
}
