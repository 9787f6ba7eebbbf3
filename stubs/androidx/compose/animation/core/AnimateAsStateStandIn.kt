// Stand-in for the shrunk build's call of animation-core's `animateFloatAsState` under its file
// facade `AnimateAsStateKt`, with the composer, the changed flags and the mask of the arguments not
// given (every caller gives only the target). It hands on to animateFloatAsState.
package androidx.compose.animation.core

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import org.fennetec.lib.compose.composeLowered

typealias AnimateAsStateKt = AnimateAsStateKtStandIn

object AnimateAsStateKtStandIn {
    fun animateFloatAsState(
        targetValue: Float, animationSpec: Any?, p2: Any?, composer: Composer, changed: Int, default: Int,
    ): State<Float> {
        lateinit var state: State<Float>
        composeLowered(composer) { state = animateFloatAsState(targetValue) }
        return state
    }
}
