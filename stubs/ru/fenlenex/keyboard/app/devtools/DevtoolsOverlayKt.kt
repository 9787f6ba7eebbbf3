// Stand-in for the owner `DevtoolsOverlayKt` (the facade of DevtoolsOverlay.kt) under which the
// lowered code calls the devtools: TimePickerKt$$ExternalSyntheticLambda30 the lowered
// DevtoolsOverlay, and PoluslovoPrivacyActivityKt…Lambda11 id 2 `DevtoolsSubGroup(title, content,
// composer, changed)`. The first hands on to the composable; the group's own comes with the
// Advanced issue, and until then it shows the title over its content.
package ru.fenlenex.keyboard.app.devtools

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered

typealias DevtoolsOverlayKt = DevtoolsOverlayKtStandIn

object DevtoolsOverlayKtStandIn {
    fun DevtoolsOverlay(modifier: Modifier, composer: Composer, changed: Int) {
        composeLowered(composer) { ru.fenlenex.keyboard.app.devtools.DevtoolsOverlay(modifier) }
    }

    fun DevtoolsSubGroup(title: String, content: Any, composer: Composer, changed: Int) = composeLowered(composer) {
        Column {
            Text(title)
            composableOf<@Composable ColumnScope.() -> Unit>(content)(this)
        }
    }
}
