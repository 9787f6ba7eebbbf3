// Stand-in for the owner `QuickActionsEditorPanelKt` under which the lowered code names the quick
// actions editor's `NoopAction` and calls its `Subheader(text, modifier, composer, changed)`
// (PoluslovoPrivacyActivityKt…Lambda11 else). The editor comes with the Smartbar issue, which hands
// this on to it; until then the subheader is its text.
package ru.fenlenex.keyboard.ime.smartbar.quickaction

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composeLowered

typealias QuickActionsEditorPanelKt = QuickActionsEditorPanelKtStandIn

object QuickActionsEditorPanelKtStandIn {
    val NoopAction: QuickAction = QuickAction.Noop

    fun Subheader(text: String, modifier: Modifier?, composer: Composer, changed: Int) =
        composeLowered(composer) { Text(text, modifier ?: Modifier, style = MaterialTheme.typography.titleSmall) }
}
