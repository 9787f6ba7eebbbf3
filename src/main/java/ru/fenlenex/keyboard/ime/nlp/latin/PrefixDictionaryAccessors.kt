package ru.fenlenex.keyboard.ime.nlp.latin

/**
 * The shrunk build calls the companion's word tests through synthetic accessors on
 * `PrefixDictionary$Companion`; a Kotlin file cannot name that class, so this stands at the name.
 */
@Suppress("ClassName")
typealias `PrefixDictionary$Companion` = PrefixDictionaryAccessors

object PrefixDictionaryAccessors {
    fun `_access$isSuggestible`(companion: PrefixDictionary.Companion, word: String) = companion.isSuggestible(word)

    fun `_access$isOffensive`(word: String) = PrefixDictionary.isOffensive(word)
}
