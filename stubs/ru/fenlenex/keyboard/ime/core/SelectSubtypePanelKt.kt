// Stand-in for the owner `SelectSubtypePanelKt` (the facade of SelectSubtypePanel.kt) under which
// TimePickerKt$$ExternalSyntheticLambda30 calls the lowered SelectSubtypePanel. It hands on to it.
package ru.fenlenex.keyboard.ime.core

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

typealias SelectSubtypePanelKt = SelectSubtypePanelKtStandIn

object SelectSubtypePanelKtStandIn {
    fun SelectSubtypePanel(modifier: Modifier, composer: Composer, changed: Int) =
        ru.fenlenex.keyboard.ime.core.SelectSubtypePanel(modifier, composer, changed)
}
