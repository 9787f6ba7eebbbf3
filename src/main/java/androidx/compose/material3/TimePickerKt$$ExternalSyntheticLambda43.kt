/*
 * Captures the arguments of one composable call and replays it with the given composer on invoke.
 * Each public constructor fixes the id and maps its parameters onto the shared fields, so `f$1` to
 * `f$4` hold different types per id and are cast back on invoke. The enabled flag sits in `f$0`
 * for both ids. `f$5` is or-ed with 1 before updateChangedFlags, and any id other than 1 reaches
 * the font family editor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.UpdaterStandIn as Updater
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.FlorisButtonBarScope
import org.fennetec.lib.snygg.value.SnyggCustomFontFamilyValue
import ru.fenlenex.keyboard.app.settings.theme.EditPropertyDialogKt

/**
 * Recomposes a toggle item, a button bar text button or a custom font family editor,
 * chosen by the constructor used.
 */
class `TimePickerKt$$ExternalSyntheticLambda43` private constructor(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Boolean,
    @JvmField val `f$1`: Any?,
    @JvmField val `f$2`: Function<*>,
    @JvmField val `f$3`: Any?,
    @JvmField val `f$4`: Any?,
    @JvmField val `f$5`: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Id 1 stores scope in `f$1`, onClick in `f$2`, text in `f$3` and modifier in `f$4`, an order
     * that differs from the parameter list.
     */
    constructor(
        scope: FlorisButtonBarScope, text: String, modifier: Modifier, enabled: Boolean,
        onClick: Function0<*>, changed: Int
    ) : this(1, enabled, scope, onClick, text, modifier, changed)

    /**
     * Id 2 stores value in `f$1`, onValueChange in `f$2`, the font list in `f$3` and modifier in
     * `f$4`.
     */
    constructor(
        value: SnyggCustomFontFamilyValue, onValueChange: Function1<*, *>, fonts: List<*>, enabled: Boolean,
        modifier: Modifier, changed: Int
    ) : this(2, enabled, value, onValueChange, fonts, modifier, changed)

    override fun invoke(rawComposer: Composer, flags: Int) {
        when (`$r8$classId`) {
            1 -> (`f$1` as FlorisButtonBarScope).ButtonBarTextButton(
                `f$3` as String, `f$4` as Modifier,
                `f$0`, `f$2` as Function0<*>, rawComposer as ComposerImpl,
                Updater.updateChangedFlags(`f$5` or 1)
            )
            else -> EditPropertyDialogKt.CustomFontFamilyValueEditor(
                `f$1` as SnyggCustomFontFamilyValue,
                `f$2` as Function1<*, *>,
                `f$3` as List<*>,
                `f$0`, `f$4` as Modifier, rawComposer as ComposerImpl,
                Updater.updateChangedFlags(`f$5` or 1)
            )
        }
    }
}
