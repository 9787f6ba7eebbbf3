// Stand-in for the shrunk build's `CheckboxKt.TriStateCheckbox(state, onClick, enabled, colors,
// composer, changed)`, material3's `TriStateCheckbox` with the composer and changed flags passed
// in. Its one caller gives no colours. It hands on to `TriStateCheckbox`.
package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.ui.state.ToggleableState
import org.fennetec.lib.compose.composeLowered

typealias CheckboxKt = CheckboxKtStandIn

object CheckboxKtStandIn {
    fun TriStateCheckbox(state: ToggleableState, onClick: (() -> Unit)?, enabled: Boolean, colors: Any?, composer: Composer, changed: Int) =
        composeLowered(composer) { TriStateCheckbox(state, onClick, enabled = enabled) }
}

typealias RadioButtonKt = RadioButtonKtStandIn

// `RadioButtonKt.RadioButton(selected, onClick, enabled, colors, composer, changed, default)`; bit
// 2 of the mask marks enabled as not given.
object RadioButtonKtStandIn {
    fun RadioButton(selected: Boolean, onClick: (() -> Unit)?, enabled: Boolean, colors: Any?, composer: Composer, changed: Int, default: Int) =
        composeLowered(composer) { RadioButton(selected, onClick, enabled = enabled || default and 0b100 != 0) }
}
