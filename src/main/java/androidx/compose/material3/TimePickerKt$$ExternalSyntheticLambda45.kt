/*
 * Holds the arguments for one of two composable bodies and replays it with the given composer. Id
 * 0 recomposes CircularLayout with a modifier, a radius and content. Id 1 lays content out in a
 * FlowRow, spaced horizontally by ButtonsMainAxisSpacing and vertically by `f$1`. Depending on the
 * constructor, `f$0` holds either the modifier or a layout direction, and `f$1` holds either the
 * radius or the spacing.
 */
package androidx.compose.material3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Thread_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection

/**
 * Recomposes a circular layout, or lays out dialog buttons in a flow row.
 */
class `TimePickerKt$$ExternalSyntheticLambda45` private constructor(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Float,
    @JvmField val `f$2`: ComposableLambdaImpl
) : Function2<Composer, Int, Unit> {
    /**
     * Selects id 0, and the trailing Int is not stored.
     */
    constructor(modifier: Modifier, radius: Float, content: ComposableLambdaImpl, @Suppress("UNUSED_PARAMETER") u: Int)
        : this(0, modifier, radius, content)

    /**
     * Selects id 1, storing the layout direction in `f$0` and the spacing in `f$1`, the reverse of
     * the parameter order.
     */
    constructor(spacing: Float, layoutDirection: LayoutDirection, content: ComposableLambdaImpl)
        : this(1, layoutDirection, spacing, content) {
        @Suppress("UNUSED_VARIABLE")
        val minWidth = AlertDialogKt.DialogMinWidth
    }

    override fun invoke(rawComposer: Composer, flags: Int) {
        when (`$r8$classId`) {
            0 -> TimePickerKt.CircularLayout(
                `f$0` as Modifier, `f$1`, `f$2`, rawComposer as ComposerImpl,
                Updater.updateChangedFlags(433)
            )
            else -> {
                val mainAxisSpacing = AlertDialogKt.ButtonsMainAxisSpacing
                val direction = (`f$0` as LayoutDirection?)
                val composer = (rawComposer as ComposerImpl)
                // Only id 1 checks the skip flags here. Id 0 ignores flags and always hands a
                // fixed value to updateChangedFlags.
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    OffsetKt.FlowRow(
                        null,
                        Arrangement.spacedBy_0680j_4(mainAxisSpacing),
                        Arrangement.spacedBy_0680j_4(`f$1`),
                        null, 0, 0,
                        Thread_jvmKt.rememberComposableLambda(
                            879927511, `TabKt$$ExternalSyntheticLambda0`(5, direction, `f$2`), composer
                        ),
                        composer, 1572864, 57
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
