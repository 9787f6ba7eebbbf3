package ru.fenlenex.keyboard.lib

import java.util.Locale

/**
 * A locale as the keyboard names it: by its language tag ("ru", "en-US"). The user dictionary
 * stores words under it, and the subtype screens show its name in Russian.
 */
class FlorisLocale private constructor(val base: Locale) {
    val language: String get() = base.language

    fun languageTag(): String = base.toLanguageTag()

    /** The name as a Russian speaker reads it, with a capital first letter: "Английский (США)". */
    fun displayName(): String = base.getDisplayName(RUSSIAN).replaceFirstChar { it.titlecase(RUSSIAN) }

    override fun equals(other: Any?) = other is FlorisLocale && other.base == base

    override fun hashCode() = base.hashCode()

    override fun toString() = languageTag()

    companion object {
        private val RUSSIAN = Locale.forLanguageTag("ru")

        fun from(locale: Locale) = FlorisLocale(locale)

        /**
         * Takes "ru", "en-US" or "en_US". An ill-formed tag throws, so a typed locale can be checked
         * by this alone; Locale.forLanguageTag would quietly give the empty locale instead.
         */
        fun fromTag(tag: String): FlorisLocale {
            val locale = Locale.Builder().setLanguageTag(tag.replace('_', '-')).build()
            require(locale.language.isNotEmpty()) { "No language in \"$tag\"" }
            return FlorisLocale(locale)
        }
    }
}
