package ru.fenlenex.keyboard.ime.core

import java.util.Locale

/**
 * A keyboard language. The NLP providers read its primary locale.
 */
data class Subtype(@JvmField val primaryLocale: Locale)
