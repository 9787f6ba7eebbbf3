/*
 * Composes again the Slider overload that takes two composable lambdas and a range, passing the
 * eleven captured arguments and two flag words when invoked with a composer. The incoming changed
 * value is only cast to Int and not otherwise used.
 */
package androidx.compose.material3

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import kotlin.Unit
import kotlin.ranges.ClosedFloatRange

class `SliderKt$$ExternalSyntheticLambda3`(
    @JvmField val `f$0`: Float,
    @JvmField val `f$1`: (Float) -> Unit,
    @JvmField val `f$2`: Modifier,
    @JvmField val `f$3`: Boolean,
    @JvmField val `f$4`: () -> Unit,
    @JvmField val `f$5`: SliderColors,
    @JvmField val `f$6`: MutableInteractionSourceImpl,
    @JvmField val `f$7`: Int,
    @JvmField val `f$8`: ComposableLambdaImpl,
    @JvmField val `f$9`: ComposableLambdaImpl,
    @JvmField val `f$10`: ClosedFloatRange,
    @JvmField val `f$11`: Int,
    @JvmField val `f$12`: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as ComposerImpl
        (changedArg as Int).javaClass
        // Only the first flag word gets bit 0 set before updateChangedFlags, e.g. 0 becomes 1;
        // f$12 goes through updateChangedFlags without bit 0 being forced.
        val updateChangedFlags = Updater.updateChangedFlags(`f$11` or 1)
        val updateChangedFlags2 = Updater.updateChangedFlags(`f$12`)
        // The range f$10 comes after both composable lambdas here, not in fifth place as in the
        // nine-argument Slider call.
        SliderKt.Slider(
            `f$0`,
            `f$1`,
            `f$2`,
            `f$3`,
            `f$4`,
            `f$5`,
            `f$6`,
            `f$7`,
            `f$8`,
            `f$9`,
            `f$10`,
            composer,
            updateChangedFlags,
            updateChangedFlags2
        )
        return Unit
    }
}
