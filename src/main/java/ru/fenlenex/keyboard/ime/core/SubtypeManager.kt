package ru.fenlenex.keyboard.ime.core

import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The keyboard's languages and the active one, which the language key steps through. */
class SubtypeManager {
    val subtypes: List<Subtype> get() = DEFAULT_SUBTYPES

    private val _activeSubtypeFlow = MutableStateFlow(subtypes.first())
    val activeSubtypeFlow: StateFlow<Subtype> = _activeSubtypeFlow.asStateFlow()

    fun switchToNextSubtype() {
        val all = subtypes
        switchToSubtype(all[(all.indexOf(activeSubtypeFlow.value) + 1) % all.size])
    }

    fun switchToSubtype(subtype: Subtype) {
        _activeSubtypeFlow.value = subtype
    }

    companion object {
        val DEFAULT_SUBTYPES = listOf(Subtype(Locale.forLanguageTag("ru")), Subtype(Locale.forLanguageTag("en")))
    }
}
