package androidx.compose.material3

import androidx.compose.runtime.MutableState

/**
 * App callbacks that the shrunk build merged under this name: ids 23 to 29 store a text field's new
 * text in the state (the extension's id, version, title, description, keywords, homepage and issue
 * tracker).
 */
class `TooltipKt$$ExternalSyntheticLambda7`(
    private val state: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") id: Int,
) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
    }
}
