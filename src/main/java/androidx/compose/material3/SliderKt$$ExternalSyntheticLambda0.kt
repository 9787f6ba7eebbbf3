package androidx.compose.material3

import androidx.collection.`IntIntPair$$ExternalSyntheticOutline0`
import androidx.compose.foundation.gestures.DefaultScrollableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableKt
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.`TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1`
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.material.icons.filled.InfoKt
import androidx.compose.material.icons.filled.MicKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.ConstraintsKt
import androidx.compose.ui.unit.LayoutDirection
import kotlin.text.RegexKt
import okio.Okio

/**
 * One class serves four unrelated three-argument lambdas. `$r8$classId` is set only by the
 * constructors and picks which branch of invoke runs, so the meaning of f$0, f$1 and f$2 depends
 * on it.
 */
class `SliderKt$$ExternalSyntheticLambda0` : (Any?, Any?, Any?) -> Any? {

    constructor(
        interactionSource: MutableInteractionSourceImpl,
        colors: SliderColors,
        enabled: Boolean
    ) {
        `$r8$classId` = 0
        `f$0` = interactionSource
        `f$1` = colors
        `f$2` = enabled
    }

    /**
     * Fields are not filled in parameter order. The scroller position goes to f$1 and the
     * interaction source to f$0, and branch 1 casts them in that layout.
     */
    constructor(
        textFieldScrollerPosition: TextFieldScrollerPosition,
        enabled: Boolean,
        interactionSource: MutableInteractionSourceImpl
    ) {
        `$r8$classId` = 1
        this.`f$1` = textFieldScrollerPosition
        this.`f$2` = enabled
        this.`f$0` = interactionSource
    }

    /**
     * Id 3 is handled by the else arm of invoke. f$1 holds the Boolean state that chooses the
     * expand or collapse icon, and f$2 adds one to the shown count.
     */
    constructor(
        snapshotStateList: SnapshotStateList<*>,
        extraItem: Boolean,
        mutableState: MutableState<*>
    ) {
        `$r8$classId` = 3
        this.`f$0` = snapshotStateList
        this.`f$1` = mutableState
        this.`f$2` = extraItem
    }

    /**
     * Here f$2 decides whether the width held in the f$0 state overrides the incoming width range
     * in branch 2.
     */
    constructor(
        useStateWidth: Boolean,
        parcelableSnapshotMutableIntState: ParcelableSnapshotMutableIntState,
        parcelableSnapshotMutableIntState2: ParcelableSnapshotMutableIntState
    ) {
        `$r8$classId` = 2
        this.`f$2` = useStateWidth
        this.`f$0` = parcelableSnapshotMutableIntState
        this.`f$1` = parcelableSnapshotMutableIntState2
    }

    @JvmField
    val `f$0`: Any?
    @JvmField
    val `f$1`: Any?
    @JvmField
    val `f$2`: Boolean

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                val interactionSource: MutableInteractionSourceImpl? = `f$0` as MutableInteractionSourceImpl
                val sliderColors: SliderColors? = `f$1` as SliderColors
                val sliderState = o as SliderState
                val composer = o1 as ComposerImpl
                (o2 as Int).javaClass
                SliderDefaults.Thumb_9LiSoMs(interactionSource, null, sliderColors, `f$2`, 0L, composer, 196608)
                return Unit
            }

            1 -> {
                val textFieldScrollerPosition = `f$1` as TextFieldScrollerPosition
                val orientationState = textFieldScrollerPosition.`orientation$delegate`
                val interactionSource = `f$0` as MutableInteractionSourceImpl
                val modifier = o as Modifier
                val composer = o1 as ComposerImpl
                (o2 as Int).javaClass
                // This group must be closed by composer.end(false) before the modifier is
                // returned, or the composer's group structure is left unbalanced.
                composer.startReplaceGroup(-2137546592)
                // True for every non-RTL layout and for any vertical orientation. Only a
                // horizontal RTL layout gives false.
                val reverseDirection =
                    (composer.consume(CompositionLocalsKt.LocalLayoutDirection) != LayoutDirection.Rtl) || orientationState.value as Orientation == Orientation.Vertical
                // The lambda is rebuilt only when the scroller position changes by equality.
                val changed = composer.changed(textFieldScrollerPosition)
                var rememberedValue = composer.rememberedValue()
                if (changed || rememberedValue === Composer.Empty) {
                    rememberedValue =
                        `TextKt$$ExternalSyntheticLambda3`(16, textFieldScrollerPosition)
                    composer.updateRememberedValue(rememberedValue)
                }
                // Routing the lambda through updated state lets the scrollable state, which is
                // created once, always reach the latest lambda.
                val updatedState =
                    Updater.rememberUpdatedState(rememberedValue as Function1<*, *>, composer)
                var rememberedValue2 = composer.rememberedValue()
                // Created once with no keys, so it must read the lambda through the updated state
                // rather than capture a fixed one.
                if (rememberedValue2 === Composer.Empty) {
                    rememberedValue2 =
                        DefaultScrollableState(`TooltipKt$$ExternalSyntheticLambda7`(updatedState, 1))
                    composer.updateRememberedValue(rememberedValue2)
                }
                val scrollableState = rememberedValue2 as ScrollableState
                // The wrapper is rebuilt when either the scrollable state or the scroller position
                // changes.
                val stateChanged = composer.changed(scrollableState) or composer.changed(textFieldScrollerPosition)
                var rememberedValue3 = composer.rememberedValue()
                if (stateChanged || rememberedValue3 === Composer.Empty) {
                    val wrappedScrollableState = `TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1`(
                        scrollableState,
                        textFieldScrollerPosition
                    )
                    composer.updateRememberedValue(wrappedScrollableState)
                    rememberedValue3 = wrappedScrollableState
                }
                // Scrolling is enabled only when f$2 is true and the scroller's maximum is
                // nonzero. Content with a zero maximum gets no scroll handling.
                val scrollableModifier = ScrollableKt.`scrollable$default`(
                    rememberedValue3 as `TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1`,
                    orientationState.value as Orientation,
                    `f$2` && textFieldScrollerPosition.`maximum$delegate`.floatValue != 0.0f,
                    reverseDirection,
                    interactionSource
                )
                composer.end(false)
                return scrollableModifier
            }

            2 -> {
                val parcelableSnapshotMutableIntState = `f$0` as ParcelableSnapshotMutableIntState
                val intValue =
                    (`f$1` as ParcelableSnapshotMutableIntState).intValue
                val measureScope = o as MeasureScope
                val measurable = o1 as Measurable
                val constraintsValue = (o2 as Constraints).value
                val horizontalPadding = ExposedDropdownMenuKt.ExposedDropdownMenuItemHorizontalPadding
                // Each state value is clamped into the incoming constraints. For example, a stored
                // width of 500 against a max width of 300 gives 300.
                val constrainWidth_K40F9xA = ConstraintsKt.constrainWidth_K40F9xA(
                    parcelableSnapshotMutableIntState.intValue,
                    constraintsValue
                )
                val constrainHeight_K40F9xA =
                    ConstraintsKt.constrainHeight_K40F9xA(intValue, constraintsValue)
                // With f$2 set, min and max width are both the clamped width, fixing the child's
                // width. Without it, the incoming width range is kept. Height runs from 0 up to
                // the clamped height.
                val childConstraints = Constraints.`copy_Zbe2FdA$default`(
                    constraintsValue,
                    if (`f$2`) constrainWidth_K40F9xA
                    else Constraints.getMinWidth_impl(constraintsValue),
                    if (`f$2`) constrainWidth_K40F9xA
                    else Constraints.getMaxWidth_impl(constraintsValue),
                    0,
                    constrainHeight_K40F9xA,
                    4
                )
                val placeable =
                    measurable.measure_BRTryo0(childConstraints)
                val width = placeable.width
                val height = placeable.height
                // The layout takes the child's measured size. Its height can be below the clamped
                // height because min height is 0.
                return measureScope.layout(
                    width,
                    height,
                    emptyMap(),
                    `BadgeKt$$ExternalSyntheticLambda2`(placeable, 11)
                )
            }

            else -> {
                val snapshotStateList = `f$0` as SnapshotStateList<*>
                val mutableState = `f$1` as MutableState<*>
                val rowScope = o as RowScope
                val composer = o1 as ComposerImpl
                val changedFlags = o2 as Int
                rowScope.javaClass
                // The body is skipped when the flags allow skipping and the composer agrees.
                // Skipped groups must still call skipToGroupEnd.
                if (!composer.shouldExecute(changedFlags and 1, (changedFlags and 17) != 16)) {
                    composer.skipToGroupEnd()
                } else {
                    RegexKt.SnyggIcon(
                        null,
                        null,
                        null,
                        null,
                        if (mutableState.value as Boolean) MicKt.getExpandLess() else InfoKt.getExpandMore(),
                        null,
                        composer,
                        196608,
                        15
                    )
                    // The number shown is the list size plus one when f$2 is set, so 3 items with
                    // f$2 true shows 4.
                    Okio.SnyggText(
                        null,
                        null,
                        null,
                        null,
                        `IntIntPair$$ExternalSyntheticOutline0`.m(
                            snapshotStateList.size + (if (`f$2`) 1 else 0),
                            "Что выбрано · "
                        ),
                        composer,
                        0,
                        15
                    )
                }
                return Unit
            }
        }
    }

    @JvmField
    val `$r8$classId`: Int
}
