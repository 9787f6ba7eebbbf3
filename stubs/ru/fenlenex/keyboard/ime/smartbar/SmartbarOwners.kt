// Stand-ins for the owners under which TimePickerKt$$ExternalSyntheticLambda30 calls the smartbar's
// lowered rows: `CandidatesRowKt`, `SmartbarKt` and `PoluslovoVariantsKt` (facades of CandidatesRow.kt,
// Smartbar.kt and PoluslovoVariants.kt).
// Each hands on to its composable.
package ru.fenlenex.keyboard.ime.smartbar

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composeLowered

typealias CandidatesRowKt = CandidatesRowKtStandIn

object CandidatesRowKtStandIn {
    fun CandidatesRow(modifier: Modifier, composer: Composer, changed: Int) {
        composeLowered(composer) { ru.fenlenex.keyboard.ime.smartbar.CandidatesRow(modifier) }
    }
}

typealias SmartbarKt = SmartbarKtStandIn

object SmartbarKtStandIn {
    fun SmartbarSecondaryRow(modifier: Modifier, composer: Composer, changed: Int) {
        composeLowered(composer) { ru.fenlenex.keyboard.ime.smartbar.SmartbarSecondaryRow(modifier) }
    }
}

typealias PoluslovoVariantsKt = PoluslovoVariantsKtStandIn

object PoluslovoVariantsKtStandIn {
    fun PoluslovoActionRow(modifier: Modifier, composer: Composer, changed: Int) {
        composeLowered(composer) { ru.fenlenex.keyboard.ime.smartbar.PoluslovoActionRow(modifier) }
    }
}
