package ru.fenlenex.keyboard.app.settings.localization

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import java.util.Locale
import ru.fenlenex.keyboard.ime.core.Subtype

/** The key under which SelectLocaleScreen hands the picked language tag back to the subtype editor. */
const val SelectedLocaleKey = "selected_locale"

/**
 * The subtype editor's observer of the language tag that SelectLocaleScreen hands back through
 * the saved state: [f$0] is the editor's primary locale, [f$1] the saved state, [f$2] its layout
 * map. The result is cleared once taken, so that it is not applied again when the editor is
 * observed anew.
 */
class `SubtypeEditorScreenKt$$ExternalSyntheticLambda12`(
    @JvmField val `f$0`: MutableState<*>,
    @JvmField val `f$1`: Lazy<*>,
    @JvmField val `f$2`: MutableState<*>,
) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        val tag = value as String? ?: return
        val locale = Locale.forLanguageTag(tag)
        (`f$0` as MutableState<Locale>).value = locale
        // A new language brings its own letters, so the layout follows it.
        val layoutMap = `f$2` as MutableState<Map<String, String>>
        layoutMap.value = layoutMap.value + (Subtype.LAYOUT_CHARACTERS to Subtype.defaultLayoutFor(locale))
        (`f$1`.value as SavedStateHandle?)?.set(SelectedLocaleKey, null)
    }
}
