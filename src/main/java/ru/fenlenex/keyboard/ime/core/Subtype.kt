package ru.fenlenex.keyboard.ime.core

import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

/**
 * A keyboard language: its locales, the providers and the layouts that go with it. The NLP
 * providers read its primary locale. The user's subtypes are kept as a JSON list in the
 * `localization.subtypes` preference, written with [SubtypeJsonConfig].
 */
@Serializable
data class Subtype(
    val id: Long,
    @JvmField @Serializable(with = LocaleSerializer::class) val primaryLocale: Locale,
    val secondaryLocales: List<@Serializable(with = LocaleSerializer::class) Locale>,
    val nlpProviders: String,
    val composer: String,
    val currencySet: String,
    val punctuationRule: String,
    val popupMapping: String,
    val layoutMap: Map<String, String>,
) {
    /** A subtype of the locale with the default providers and layouts, for callers that only know the language. */
    constructor(primaryLocale: Locale) : this(
        -1, primaryLocale, emptyList(), DEFAULT_NLP_PROVIDER, DEFAULT_COMPOSER, DEFAULT_CURRENCY_SET,
        DEFAULT_PUNCTUATION_RULE, DEFAULT_POPUP_MAPPING, mapOf(LAYOUT_CHARACTERS to defaultLayoutFor(primaryLocale)),
    )

    companion object {
        const val DEFAULT_NLP_PROVIDER = "latin"
        const val DEFAULT_COMPOSER = "appender"
        const val DEFAULT_CURRENCY_SET = "ruble"
        const val DEFAULT_PUNCTUATION_RULE = "default"
        const val DEFAULT_POPUP_MAPPING = "default"
        const val LAYOUT_CHARACTERS = "characters"

        /** Russian types on ЙЦУКЕН, every other language on QWERTY. */
        fun defaultLayoutFor(locale: Locale) = if (locale.language == "ru") "jcuken" else "qwerty"
    }
}

/** Locales are kept as their language tags. */
object LocaleSerializer : KSerializer<Locale> {
    override val descriptor = PrimitiveSerialDescriptor("ru.fenlenex.keyboard.Locale", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Locale) = encoder.encodeString(value.toLanguageTag())

    override fun deserialize(decoder: Decoder): Locale = Locale.forLanguageTag(decoder.decodeString())
}

/** Reads the stored subtypes leniently, so that a field added later does not lose the user's list. */
val SubtypeJsonConfig = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
}
