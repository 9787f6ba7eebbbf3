package ru.fenlenex.keyboard.ime.nlp

/** An inline autofill suggestion, as the devtools list it; it comes whole with the Advanced issue. */
class NlpInlineAutofillSuggestion
