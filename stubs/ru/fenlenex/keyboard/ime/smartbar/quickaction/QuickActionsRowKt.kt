// Stand-in for the owner `QuickActionsRowKt` (the facade of QuickActionsRow.kt) under which
// TimePickerKt$$ExternalSyntheticLambda30 calls the lowered QuickActionsRow. It hands on to the
// composable.
package ru.fenlenex.keyboard.ime.smartbar.quickaction

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composeLowered

typealias QuickActionsRowKt = QuickActionsRowKtStandIn

object QuickActionsRowKtStandIn {
    fun QuickActionsRow(modifier: Modifier, composer: Composer, changed: Int) {
        composeLowered(composer) { ru.fenlenex.keyboard.ime.smartbar.quickaction.QuickActionsRow(modifier) }
    }
}
