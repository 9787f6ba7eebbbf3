package ru.fenlenex.keyboard.ime.core

import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.app.settings.localization.decodeSubtypes
import ru.fenlenex.keyboard.app.settings.localization.saveSubtypes

/**
 * The keyboard's languages and the active one, which the language key steps through. They are
 * the subtypes of the localization settings, Russian and English while none are stored there.
 */
class SubtypeManager {
    private val prefs by FlorisPreferenceStore

    val subtypes: List<Subtype> get() = decodeSubtypes(prefs.localization.subtypes.get()).ifEmpty { DEFAULT_SUBTYPES }

    private val _activeSubtypeFlow = MutableStateFlow(activeOf(subtypes))
    val activeSubtypeFlow: StateFlow<Subtype> = _activeSubtypeFlow.asStateFlow()

    /** Reads the settings again, which may have changed while the keyboard was hidden. */
    fun refresh() {
        _activeSubtypeFlow.value = activeOf(subtypes)
    }

    fun switchToNextSubtype() {
        val all = subtypes
        switchToSubtype(all[(all.indexOf(activeSubtypeFlow.value) + 1) % all.size])
    }

    fun switchToSubtype(subtype: Subtype) {
        prefs.localization.activeSubtypeId.set(subtype.id)
        _activeSubtypeFlow.value = subtype
    }

    /** Appends a subtype of the locale, with its default layout, to the keyboard's languages. */
    fun addSubtype(locale: Locale) {
        val all = subtypes
        prefs.saveSubtypes(all + Subtype(locale).copy(id = all.maxOf { it.id } + 1))
    }

    private fun activeOf(all: List<Subtype>) = all.firstOrNull { it.id == prefs.localization.activeSubtypeId.get() } ?: all.first()

    companion object {
        val DEFAULT_SUBTYPES = listOf(
            Subtype(Locale.forLanguageTag("ru")).copy(id = 0),
            Subtype(Locale.forLanguageTag("en")).copy(id = 1),
        )
    }
}
