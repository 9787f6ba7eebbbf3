/*
 * Composes one Slider call again with the nine captured arguments when invoked with a composer;
 * the incoming changed value is only cast to Int and not otherwise used.
 */
package androidx.compose.material3

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import kotlin.Unit
import kotlin.ranges.ClosedFloatRange

class `SliderKt$$ExternalSyntheticLambda2`(
    @JvmField val `f$0`: Float,
    @JvmField val `f$1`: (Float) -> Unit,
    @JvmField val `f$2`: Modifier,
    @JvmField val `f$3`: Boolean,
    @JvmField val `f$4`: ClosedFloatRange,
    @JvmField val `f$5`: Int,
    @JvmField val `f$6`: () -> Unit,
    @JvmField val `f$7`: SliderColors,
    @JvmField val `f$8`: MutableInteractionSourceImpl,
    @JvmField val `f$9`: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as ComposerImpl
        (changedArg as Int).javaClass
        // Bit 0 is set on the captured flags before updateChangedFlags, so for example captured
        // flags 6 become 7 before the rerun Slider call.
        val updateChangedFlags = Updater.updateChangedFlags(`f$9` or 1)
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
            composer,
            updateChangedFlags
        )
        return Unit
    }
}
