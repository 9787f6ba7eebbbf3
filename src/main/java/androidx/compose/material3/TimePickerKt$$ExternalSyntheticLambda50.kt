/*
 * Each invoke builds a fresh suspend block from the analog state, the float, the flag and the two
 * mutable states, then launches it as a new job in `f$0` with default context and start mode. It
 * returns without waiting, so repeated calls can leave jobs running side by side.
 */
package androidx.compose.material3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.JobKt

/**
 * Launches the analog time picker animation in the given scope.
 */
class `TimePickerKt$$ExternalSyntheticLambda50`(
    @JvmField val `f$0`: CoroutineScope,
    @JvmField val `f$1`: AnalogTimePickerState,
    @JvmField val `f$2`: Float,
    @JvmField val `f$3`: Boolean,
    @JvmField val `f$4`: MutableState<*>,
    @JvmField val `f$5`: MutableState<*>
) : Function0<Unit> {
    override fun invoke() {
        val animation = `CardElevation$animateElevation$2$1`(`f$1`, `f$2`, `f$3`, `f$4`, `f$5`, null, 3)
        JobKt.`launch$default`(`f$0`, null, animation, 3)
    }
}
