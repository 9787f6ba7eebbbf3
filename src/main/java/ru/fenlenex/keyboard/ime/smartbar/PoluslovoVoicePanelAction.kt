package ru.fenlenex.keyboard.ime.smartbar

import android.content.Context
import androidx.compose.runtime.State

/**
 * A plain function type usable as a click handler. The text is read from state at click time, not
 * at construction.
 */
class PoluslovoVoicePanelAction(
    private val context: Context,
    private val state: State<PoluslovoVoiceState>,
    private val action: Int,
) : () -> Unit {
    // Action 0 replies to the dictated text; any other value improves it.
    override fun invoke() {
        PoluslovoAiController.generate(
            appContext = context,
            action = if (action == 0) "Ответить" else "Улучшить",
            voiceText = state.value.text,
        )
    }
}
