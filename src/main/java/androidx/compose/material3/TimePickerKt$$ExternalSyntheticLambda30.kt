/*
 * Wraps a modifier and a `$r8$classId` as a function of (Composer, Int) that, when invoked,
 * re-runs the modifier-only composable chosen by that id with the stored modifier. The incoming
 * flags are never read, so the changed value comes from the id alone. That value and the composer
 * are then passed to the chosen call. Both fields are fixed at construction, so an instance calls
 * the same composable on every invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.UpdaterStandIn as Updater
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.StateKt
import ru.fenlenex.keyboard.app.devtools.DevtoolsOverlayKt
import ru.fenlenex.keyboard.ime.clipboard.ClipboardInputLayoutKt
import ru.fenlenex.keyboard.ime.core.SelectSubtypePanelKt
import ru.fenlenex.keyboard.ime.media.MediaInputLayoutKt
import ru.fenlenex.keyboard.ime.smartbar.CandidatesRowKt
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoVariantsKt
import ru.fenlenex.keyboard.ime.smartbar.SmartbarKt
import ru.fenlenex.keyboard.ime.smartbar.quickaction.QuickActionsRowKt
import ru.fenlenex.keyboard.ime.text.TextInputLayoutKt

/**
 * Recomposes one of several composables that take only a modifier, chosen by `$r8$classId`.
 */
class `TimePickerKt$$ExternalSyntheticLambda30`(
    @JvmField val `f$0`: Modifier,
    @Suppress("UNUSED_PARAMETER") unused: Int,
    @JvmField val `$r8$classId`: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(rawComposer: Composer, flags: Int) {
        // The cast throws ClassCastException if the runtime composer is not a ComposerImpl.
        val composer = (rawComposer as ComposerImpl)
        // Ids 0, 1 and 9 pass 7 to updateChangedFlags and every other id passes 1. For example, id
        // 4 hands updateChangedFlags(1) to SelectSubtypePanel, and id 0 hands
        // updateChangedFlags(7) to TextInputLayout.
        val changed = Updater.updateChangedFlags(
            when (`$r8$classId`) {
                0, 1, 9 -> 7
                else -> 1
            }
        )
        // Any id other than 1 to 9 falls through to TextInputLayout, so a new class id needs its
        // own branch above else.
        when (`$r8$classId`) {
            1 -> StateKt.FlorisBulletSpacer(`f$0`, composer, changed)
            2 -> DevtoolsOverlayKt.DevtoolsOverlay(`f$0`, composer, changed)
            3 -> ClipboardInputLayoutKt.ClipboardInputLayout(`f$0`, composer, changed)
            4 -> SelectSubtypePanelKt.SelectSubtypePanel(`f$0`, composer, changed)
            5 -> MediaInputLayoutKt.MediaInputLayout(`f$0`, composer, changed)
            6 -> CandidatesRowKt.CandidatesRow(`f$0`, composer, changed)
            7 -> PoluslovoVariantsKt.PoluslovoActionRow(`f$0`, composer, changed)
            8 -> SmartbarKt.SmartbarSecondaryRow(`f$0`, composer, changed)
            9 -> QuickActionsRowKt.QuickActionsRow(`f$0`, composer, changed)
            else -> TextInputLayoutKt.TextInputLayout(`f$0`, composer, changed)
        }
    }
}
