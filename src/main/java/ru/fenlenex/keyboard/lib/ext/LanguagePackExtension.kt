package ru.fenlenex.keyboard.lib.ext

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A dictionary of a language pack: the word list file of one locale, e.g. "dictionary/de.txt". */
@Serializable
class LanguagePackComponent(
    override val id: String,
    override val label: String = id,
    val locale: String,
    val dictionaryFile: String,
) : ExtensionComponent

/** An extension that brings the dictionaries of further languages. */
@Serializable
@SerialName(LanguagePackExtension.SERIAL_TYPE)
class LanguagePackExtension(
    override val meta: ExtensionMeta,
    override val dependencies: List<String>? = null,
    val items: List<LanguagePackComponent> = emptyList(),
) : Extension() {
    override fun serialType() = SERIAL_TYPE

    override fun components(): List<ExtensionComponent> = items

    companion object {
        const val SERIAL_TYPE = "ime.extension.languagepack"
    }
}
