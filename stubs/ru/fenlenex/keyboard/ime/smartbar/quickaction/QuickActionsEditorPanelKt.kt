// Stand-in for the owner `QuickActionsEditorPanelKt` under which the lowered code names the quick
// actions editor's `NoopAction` and calls its `Subheader(text, modifier, composer, changed)`
// (PoluslovoPrivacyActivityKt…Lambda11 else). A file's facade cannot be named from Kotlin, so this
// hands both on to the editor's own.
package ru.fenlenex.keyboard.ime.smartbar.quickaction

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.ime.smartbar.quickaction.NoopAction as EditorNoopAction
import ru.fenlenex.keyboard.ime.smartbar.quickaction.Subheader as EditorSubheader

typealias QuickActionsEditorPanelKt = QuickActionsEditorPanelKtStandIn

object QuickActionsEditorPanelKtStandIn {
    val NoopAction: QuickAction get() = EditorNoopAction

    fun Subheader(text: String, modifier: Modifier?, composer: Composer, changed: Int) =
        composeLowered(composer) { EditorSubheader(text, modifier ?: Modifier) }
}
