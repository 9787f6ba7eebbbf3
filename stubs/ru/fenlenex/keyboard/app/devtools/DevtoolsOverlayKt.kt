// Stand-in for the owner `DevtoolsOverlayKt` (the facade of DevtoolsOverlay.kt) under which the
// lowered code calls the devtools: TimePickerKt$$ExternalSyntheticLambda30 the lowered
// DevtoolsOverlay, and PoluslovoPrivacyActivityKt…Lambda11 id 2 `DevtoolsSubGroup(title, content,
// composer, changed)`. It hands on to them.
package ru.fenlenex.keyboard.app.devtools

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composeLowered

typealias DevtoolsOverlayKt = DevtoolsOverlayKtStandIn

object DevtoolsOverlayKtStandIn {
    fun DevtoolsOverlay(modifier: Modifier, composer: Composer, changed: Int) {
        composeLowered(composer) { ru.fenlenex.keyboard.app.devtools.DevtoolsOverlay(modifier) }
    }

    fun DevtoolsSubGroup(title: String, content: Any, composer: Composer, changed: Int) =
        ru.fenlenex.keyboard.app.devtools.DevtoolsSubGroup(title, content, composer, changed)
}
