package ru.fenlenex.keyboard.ime.nlp

/**
 * An inline autofill suggestion that the system offered for the field: where it is from, its kind
 * and its hints. The devtools show it as its text form.
 */
data class NlpInlineAutofillSuggestion(val source: String, val type: String, val autofillHints: List<String>)
