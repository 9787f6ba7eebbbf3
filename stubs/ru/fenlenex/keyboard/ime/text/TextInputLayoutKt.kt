// Stand-in for the owner `TextInputLayoutKt` (the facade of TextInputLayout.kt, which Kotlin source
// cannot name) under which TimePickerKt$$ExternalSyntheticLambda30 calls the lowered TextInputLayout.
// It hands on to the composable.
package ru.fenlenex.keyboard.ime.text

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composeLowered

typealias TextInputLayoutKt = TextInputLayoutKtStandIn

object TextInputLayoutKtStandIn {
    fun TextInputLayout(modifier: Modifier, composer: Composer, changed: Int) {
        composeLowered(composer) { ru.fenlenex.keyboard.ime.text.TextInputLayout(modifier) }
    }
}
