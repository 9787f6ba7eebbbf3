// Stand-in for the owner `DevtoolsOverlayKt` under which the lowered code calls the devtools'
// `DevtoolsSubGroup(title, content, composer, changed)` (PoluslovoPrivacyActivityKt…Lambda11 id 2).
// The devtools come with the Advanced issue, which hands this on to them; until then it shows the
// title over its content.
package ru.fenlenex.keyboard.app.devtools

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered

typealias DevtoolsOverlayKt = DevtoolsOverlayKtStandIn

object DevtoolsOverlayKtStandIn {
    fun DevtoolsSubGroup(title: String, content: Any, composer: Composer, changed: Int) = composeLowered(composer) {
        Column {
            Text(title)
            composableOf<@Composable ColumnScope.() -> Unit>(content)(this)
        }
    }
}
