/*
 * Draws one number of the time picker dial as a centered box layout node, emitted by direct
 * composer calls, whose child is a Text. The Text shows `f$2` in local digits, uses `f$3` as its
 * color and carries a remembered semantics content description. That description is built from
 * `f$0`, `f$2` and the state's 24-hour setting.
 */
package androidx.compose.material3

import androidx.collection.`IntIntPair$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.semantics.SemanticsModifierKt
import kotlin.text.`StringsKt__IndentKt$$ExternalSyntheticLambda0`

class `TimePickerKt$$ExternalSyntheticLambda39`(
    @JvmField val `f$0`: Int,
    @JvmField val `f$1`: TimePickerState,
    @JvmField val `f$2`: Int,
    @JvmField val `f$3`: Long
) : Function2<Composer, Int, Unit> {
    override fun invoke(rawComposer: Composer, flags: Int) {
        val composer = (rawComposer as ComposerImpl)
        // The body runs unless the low two bits of flags equal 2 and the composer allows skipping,
        // in which case the else branch skips the whole group.
        if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
            // The description is computed on every execution, before the node starts, so the
            // remember step below can compare it with the previous value.
            val content = TimePickerKt.numberContentDescription_dSwYdS4(`f$0`, `f$2`, composer, `f$1`.is24hour())
            // Centered box node holding the number text, emitted by hand
            val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(`Alignment$Companion`.Center, false)
            val keyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalScope()
            val companion = `Modifier$Companion`.`$$INSTANCE`
            val materialized = AbsoluteAlignment.materializeModifier(composer, companion)
            val constructor = `ComposeUiNode$Companion`.Constructor
            // The first composition creates a new layout node. Later recompositions reuse the
            // existing node, and the setters below update it in place.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, measurePolicy, `ComposeUiNode$Companion`.SetMeasurePolicy)
            Updater.set_impl(composer, localMap, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
            val setKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
            // The key hash is written on insertion or when it differs from the remembered value,
            // so an unchanged hash costs no set on recomposition.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                `IntIntPair$$ExternalSyntheticOutline0`.m(keyHash, composer, keyHash, setKeyHash)
            }
            Updater.set_impl(composer, materialized, `ComposeUiNode$Companion`.SetModifier)
            val contentChanged = composer.changed(content)
            var contentDescription = composer.rememberedValue()
            // The semantics lambda is rebuilt only when the description text changed or nothing is
            // remembered yet, so an unchanged number keeps the same lambda instance.
            if (contentChanged || contentDescription === `Composer$Companion`.Empty) {
                contentDescription = `StringsKt__IndentKt$$ExternalSyntheticLambda0`(9, content)
                composer.updateRememberedValue(contentDescription)
            }
            val textModifier = SemanticsModifierKt.semantics(companion, false, contentDescription as Function1<*, *>)
            TextKt.Text_Nvy7gAk(
                CalendarLocale_jvmKt.`toLocalString$default`(`f$2`, 14), textModifier, `f$3`, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262136
            )
            // Closes the node opened by startReusableNode. The two calls must pair, or the
            // composer's group structure goes out of balance.
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
