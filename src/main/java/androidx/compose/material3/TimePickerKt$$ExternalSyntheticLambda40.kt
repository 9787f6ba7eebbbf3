/*
 * Re-runs TimeSelector with the five captured arguments when this scope is recomposed. The
 * composer must be a ComposerImpl, and `f$5` is or-ed with 1 before updateChangedFlags, so that
 * bit is always set whatever was stored. The incoming flags are ignored.
 */
package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

class `TimePickerKt$$ExternalSyntheticLambda40`(
    @JvmField val `f$0`: Modifier,
    @JvmField val `f$1`: Int,
    @JvmField val `f$2`: TimePickerState,
    @JvmField val `f$3`: Int,
    @JvmField val `f$4`: TimePickerColors,
    @JvmField val `f$5`: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(rawComposer: Composer, flags: Int) {
        val composer = (rawComposer as ComposerImpl)
        TimePickerKt.TimeSelector_SAnMeKU(
            `f$0`, `f$1`, `f$2`, `f$3`, `f$4`, composer,
            Updater.updateChangedFlags(`f$5` or 1)
        )
    }
}
