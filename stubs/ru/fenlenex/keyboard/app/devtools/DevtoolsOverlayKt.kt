// Stand-in for the facade `DevtoolsOverlayKt` of app/devtools/DevtoolsOverlay.kt, under which the
// lowered code calls `DevtoolsOverlay(modifier, composer, changed)` (the restart lambda
// TimePickerKt$$ExternalSyntheticLambda30 id 2) and `DevtoolsSubGroup(title, content, composer,
// changed)` (PoluslovoPrivacyActivityKtExternalSyntheticLambda11 id 2); Kotlin cannot name a file
// facade. It hands on to them.
package ru.fenlenex.keyboard.app.devtools

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

typealias DevtoolsOverlayKt = DevtoolsOverlayKtStandIn

object DevtoolsOverlayKtStandIn {
    fun DevtoolsOverlay(modifier: Modifier, composer: Composer, changed: Int) =
        ru.fenlenex.keyboard.app.devtools.DevtoolsOverlay(modifier, composer, changed)

    fun DevtoolsSubGroup(title: String, content: Any, composer: Composer, changed: Int) =
        ru.fenlenex.keyboard.app.devtools.DevtoolsSubGroup(title, content, composer, changed)
}
