// Stand-in for the owner `ClipboardInputLayoutKt` (the facade of ClipboardInputLayout.kt) under
// which TimePickerKt$$ExternalSyntheticLambda30 calls the lowered ClipboardInputLayout. It hands on
// to the composable.
package ru.fenlenex.keyboard.ime.clipboard

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composeLowered

typealias ClipboardInputLayoutKt = ClipboardInputLayoutKtStandIn

object ClipboardInputLayoutKtStandIn {
    fun ClipboardInputLayout(modifier: Modifier, composer: Composer, changed: Int) {
        composeLowered(composer) { ru.fenlenex.keyboard.ime.clipboard.ClipboardInputLayout(modifier) }
    }
}
