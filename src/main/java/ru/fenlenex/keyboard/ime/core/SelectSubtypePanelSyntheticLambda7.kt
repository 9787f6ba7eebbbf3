package ru.fenlenex.keyboard.ime.core

import ru.fenlenex.keyboard.ime.keyboard.ImeUiMode
import ru.fenlenex.keyboard.ime.keyboard.KeyboardManager

/**
 * Click actions on the keyboard manager that the shrunk build merged under this name, picked by
 * [id]. 1 goes back from a panel (the clipboard's, the emoji's) to the keys.
 */
class SelectSubtypePanelSyntheticLambda7(
    private val keyboardManager: Lazy<*>,
    @Suppress("UNUSED_PARAMETER") id: Int,
) : () -> Unit {
    override fun invoke() {
        (keyboardManager.value as KeyboardManager).activeState.imeUiMode = ImeUiMode.TEXT
    }
}
