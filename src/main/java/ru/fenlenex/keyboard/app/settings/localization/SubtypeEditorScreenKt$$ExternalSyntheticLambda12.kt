package ru.fenlenex.keyboard.app.settings.localization

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Observer

/**
 * The subtype editor's observer of a result handed back through the saved state. Only its shape
 * is here yet; what it does with the result comes with the subtype editor.
 */
class `SubtypeEditorScreenKt$$ExternalSyntheticLambda12`(
    @JvmField val `f$0`: MutableState<*>,
    @JvmField val `f$1`: Lazy<*>,
    @JvmField val `f$2`: MutableState<*>,
) : Observer<Any?> {
    override fun onChanged(value: Any?) = Unit
}
