// Stand-in for the shrunk build's call of activity-compose's `BackHandler(enabled, onBack)` under
// `kotlin.math.MathKt`, with the composer, the changed flags and the mask of the arguments not given
// (bit 0: enabled, which then defaults to true). It hands on to BackHandler.
package androidx.activity.compose

import androidx.compose.runtime.Composer
import org.fennetec.lib.compose.composeLowered

object MathKtStandIn {
    fun BackHandler(enabled: Boolean, onBack: () -> Unit, composer: Composer, changed: Int, default: Int) {
        composeLowered(composer) { BackHandler(enabled || default and 1 != 0, onBack) }
    }
}
