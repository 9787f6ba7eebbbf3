/*
 * Works as a toggle for manual step selection. If step `f$0` is already the automatic step, the
 * manual choice is cleared to -1; otherwise `f$0` becomes the manual step. It returns Unit.
 */
package androidx.compose.material3

import org.fennetec.lib.compose.FlorisStepState

/**
 * Picks step `f$0` of a [FlorisStepState] by hand, whatever `$r8$classId` is.
 */
class `TimePickerKt$$ExternalSyntheticLambda38`(
    @JvmField val `f$0`: Int,
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$1`: Any?
) : Function0<Any> {
    override fun invoke(): Any = when (`$r8$classId`) {
        else -> {
            val state = (`f$1` as FlorisStepState)
            if ((state.currentAuto.value as Number).toInt() == `f$0`) state.currentManual.value = -1
            else state.currentManual.value = `f$0`
            Unit
        }
    }
}
