package androidx.compose.material3

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.UpdaterStandIn as Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.state.ToggleableState
import dev.garroren.jetpref.datastore.ui.PreferenceUiKt
import dev.garroren.jetpref.datastore.ui.PreferenceUiScope
import kotlin.Unit

/**
 * Three restart blocks share this class. Id 0 reruns the state-based Slider, id 1 reruns
 * TriStateCheckbox, and any other id reruns PreferenceGroup. f$0 and f$3–f$6 are cast differently
 * per branch.
 */
class `SliderKt$$ExternalSyntheticLambda4` : (Any?, Any?) -> Any? {
    @JvmField
    val `$r8$classId`: Int

    /**
     * This constructor always yields id 1. Its parameters are stored out of order so that the
     * Modifier lands in f$1 and the Boolean in f$2, matching the other branches.
     */
    constructor(
        triState: ToggleableState,
        onClick: Function0<Unit>,
        stroke: Stroke,
        stroke2: Stroke,
        modifier: Modifier,
        enabled: Boolean,
        checkboxColors: CheckboxColors,
        changed: Int
    ) {
        `$r8$classId` = 1
        `f$0` = triState
        `f$3` = onClick
        `f$4` = stroke
        `f$5` = stroke2
        `f$1` = modifier
        `f$2` = enabled
        `f$6` = checkboxColors
        `f$7` = changed
    }

    /**
     * classId comes from the caller, so this constructor builds both id 0 and the PreferenceGroup
     * branch. The arguments must match the casts of whichever branch is chosen.
     */
    constructor(
        receiver: Any?,
        modifier: Modifier,
        enabled: Boolean,
        firstArg: Any?,
        secondArg: Any?,
        firstContent: Function3<*, *, *, *>,
        secondContent: Function3<*, *, *, *>,
        changed: Int,
        classId: Int
    ) {
        `$r8$classId` = classId
        `f$0` = receiver
        `f$1` = modifier
        `f$2` = enabled
        `f$3` = firstArg
        `f$4` = secondArg
        `f$5` = firstContent
        `f$6` = secondContent
        `f$7` = changed
    }

    @JvmField
    val `f$0`: Any?
    @JvmField
    val `f$1`: Modifier
    @JvmField
    val `f$2`: Boolean
    @JvmField
    val `f$3`: Any?
    @JvmField
    val `f$4`: Any?
    @JvmField
    val `f$5`: Any?
    @JvmField
    val `f$6`: Any?
    @JvmField
    val `f$7`: Int

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                // With id 0, f$0 must be a SliderState and f$5 and f$6 composable lambdas.
                // Anything else makes these casts throw.
                val sliderState: SliderState = `f$0` as SliderState
                val sliderColors = `f$3` as SliderColors
                val mutableInteractionSourceImpl = `f$4` as MutableInteractionSourceImpl
                val composableLambdaImpl = `f$5` as ComposableLambdaImpl
                val composableLambdaImpl2 = `f$6` as ComposableLambdaImpl
                val composer = o as ComposerImpl
                (o1 as Int).javaClass
                val updateChangedFlags = Updater.updateChangedFlags(`f$7` or 1)
                SliderKt.Slider(
                    sliderState,
                    `f$1`,
                    `f$2`,
                    sliderColors,
                    mutableInteractionSourceImpl,
                    composableLambdaImpl,
                    composableLambdaImpl2,
                    composer,
                    updateChangedFlags
                )
                return Unit
            }

            1 -> {
                val toggleableState = `f$0` as ToggleableState
                val onClick = `f$3` as Function0<Unit>
                val stroke = `f$4` as Stroke
                val stroke2 = `f$5` as Stroke
                val checkboxColors = `f$6` as CheckboxColors
                val composer = o as ComposerImpl
                (o1 as Int).javaClass
                val updateChangedFlags = Updater.updateChangedFlags(`f$7` or 1)
                CheckboxKt.TriStateCheckbox(
                    toggleableState,
                    onClick,
                    stroke,
                    stroke2,
                    `f$1`,
                    `f$2`,
                    checkboxColors,
                    composer,
                    updateChangedFlags
                )
                return Unit
            }

            else -> {
                val preferenceUiScope = `f$0` as PreferenceUiScope
                // f$3 may be null in this branch and is passed on as a nullable string.
                val string = `f$3` as String?
                val function3 = `f$4` as Function3<Any?, Any?, Any?, Unit>
                val function32 = `f$5` as Function3<Any?, Any?, Any?, Unit>
                val function33 = `f$6` as Function3<Any?, Any?, Any?, Unit>
                val composer = o as ComposerImpl
                (o1 as Int).javaClass
                // As in the other branches, bit 0 is set on the captured flags for the rerun.
                val updateChangedFlags = Updater.updateChangedFlags(`f$7` or 1)
                PreferenceUiKt.PreferenceGroup(
                    preferenceUiScope,
                    `f$1`,
                    `f$2`,
                    string,
                    function3,
                    function32,
                    function33,
                    composer,
                    updateChangedFlags
                )
                return Unit
            }
        }
    }
}
