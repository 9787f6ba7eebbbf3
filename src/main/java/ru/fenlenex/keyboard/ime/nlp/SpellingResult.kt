package ru.fenlenex.keyboard.ime.nlp

object SpellingResult {
    /** The suggestions of a word that needs none. */
    @JvmField
    val EMPTY_STRING_ARRAY = emptyArray<String>()
}
