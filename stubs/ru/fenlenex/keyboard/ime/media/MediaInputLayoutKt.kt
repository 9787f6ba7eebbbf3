// Stand-in for the owner `MediaInputLayoutKt` (the facade of MediaInputLayout.kt) under which
// TimePickerKt$$ExternalSyntheticLambda30 calls the lowered MediaInputLayout. It hands on to the
// composable.
package ru.fenlenex.keyboard.ime.media

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composeLowered

typealias MediaInputLayoutKt = MediaInputLayoutKtStandIn

object MediaInputLayoutKtStandIn {
    fun MediaInputLayout(modifier: Modifier, composer: Composer, changed: Int) {
        composeLowered(composer) { ru.fenlenex.keyboard.ime.media.MediaInputLayout(modifier) }
    }
}
