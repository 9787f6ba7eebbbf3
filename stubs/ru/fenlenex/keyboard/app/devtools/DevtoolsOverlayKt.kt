// Stand-in for the owner `DevtoolsOverlayKt` (the facade of DevtoolsOverlay.kt) under which
// TimePickerKt$$ExternalSyntheticLambda30 calls the lowered DevtoolsOverlay. It hands on to the
// composable.
package ru.fenlenex.keyboard.app.devtools

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composeLowered

typealias DevtoolsOverlayKt = DevtoolsOverlayKtStandIn

object DevtoolsOverlayKtStandIn {
    fun DevtoolsOverlay(modifier: Modifier, composer: Composer, changed: Int) {
        composeLowered(composer) { ru.fenlenex.keyboard.app.devtools.DevtoolsOverlay(modifier) }
    }
}
