package ru.fenlenex.keyboard.ime.smartbar

import androidx.compose.runtime.MutableState
import ru.fenlenex.keyboard.PoluslovoSessionStore

/**
 * Click actions on one state that the shrunk build merged under this name, picked by [id]. 18
 * opens or closes the clipboard panel's "Что выбрано" list; 19 and 20 are the buttons of the image
 * text editor, whose text the state holds: 19 closes it, 20 puts the checked text into the field
 * and closes it. 16, the AI row's Tune button, opens the AI's settings.
 */
class PoluslovoActionRowKtExternalSyntheticLambda2(
    private val state: MutableState<*>,
    private val id: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (id) {
            16 -> PoluslovoAiController.openSettings()
            18 -> (state as MutableState<Boolean>).value = !(state.value as Boolean)
            19 -> (state as MutableState<String?>).value = null
            20 -> {
                val text = state.value as String? ?: return
                PoluslovoSessionStore.currentInputConnection()?.commitText(text, 1)
                (state as MutableState<String?>).value = null
            }
            else -> Unit
        }
    }
}
