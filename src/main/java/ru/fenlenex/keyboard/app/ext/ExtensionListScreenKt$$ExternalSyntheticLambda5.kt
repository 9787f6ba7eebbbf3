package ru.fenlenex.keyboard.app.ext

import androidx.compose.runtime.MutableState

/**
 * A text field's change callback that the shrunk build merged under this name: every id stores the
 * new text in the state (1 and 2 the extension's maintainers and license, 14 the theme editor's
 * corner size, 25 the clipboard panel's image text editor).
 */
class `ExtensionListScreenKt$$ExternalSyntheticLambda5`(
    private val state: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") id: Int,
) : (String) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(text: String) {
        (state as MutableState<String>).value = text
    }
}
