/*
 * Wraps a deferred call to one of several composables: a constructor stores up to four arguments,
 * a kind code and a changed mask. When invoke is called with a composer, it casts the stored slots
 * back to the parameter types of the branch that kind picks, and forwards them. Which slot holds
 * which argument differs by branch, so the constructor used and the kind must agree with the casts
 * in invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_CLASS")

package org.fennetec.lib.snygg.ui

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

import org.fennetec.lib.compose.FlorisStepLayoutScope
import org.fennetec.lib.snygg.SnyggSelector
import org.fennetec.lib.snygg.value.SnyggFontStyleValue
import org.fennetec.lib.snygg.value.SnyggValue

import ru.fenlenex.keyboard.app.settings.theme.EnumLikeValueEditor
import ru.fenlenex.keyboard.ime.clipboard.PopupAction
import ru.fenlenex.keyboard.lib.compose.FlorisConfirmDeleteDialog

// Restarts one of several composables with the captured arguments; `kind` selects which one.
class SnyggUiLambda15 : Function2<ComposerImpl, Int, Unit> {
    /**
     * Selects the branch in invoke. Every constructor sets it, and any value other than 0, 7, 8 or 9
     * reaches the final branch.
     */
    val kind: Int
    /**
     * The four slots are untyped, so a slot holding the wrong type for the chosen branch fails
     * with ClassCastException only when invoke runs.
     */
    val fourth: Any?
    val first: Any?
    val second: Any?
    val third: Any?
    val changed: Int

    /**
     * Fixes kind at 10, which falls to the final branch, and stores each argument in the slot that
     * branch reads: modifier in second, the two callbacks in third and fourth, and text in first.
     */
    constructor(
        modifier: Modifier,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
        text: String,
        changed: Int,
    ) {
        this.kind = 10
        this.second = modifier
        this.third = onConfirm
        this.fourth = onDismiss
        this.first = text
        this.changed = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: ComposerImpl,
        flags: Int,
    ) {
        // Each branch sets bit 1 of the stored mask and passes it through updateChangedFlags; for
        // example, a stored 6 becomes 7 before that call.
        when (kind) {
            0 -> ProvideSnyggStyle(
                first as String,
                second as Map<*, *>,
                third as SnyggSelector,
                fourth as ComposableLambdaImpl,
                composer,
                updateChangedFlags(changed or 1),
            )
            // Here the second slot is the receiver scope, matching the layout set by the
            // constructor that takes a receiver.
            7 -> (second as FlorisStepLayoutScope).StepButton(
                first as String,
                third as Modifier,
                fourth as () -> Unit,
                composer,
                updateChangedFlags(changed or 1),
            )
            8 -> EnumLikeValueEditor(
                first as SnyggFontStyleValue.Companion,
                second as SnyggValue,
                third as (SnyggValue) -> Unit,
                fourth as Modifier,
                composer,
                updateChangedFlags(changed or 1),
            )
            9 -> PopupAction(
                second as ImageVector,
                first as String,
                third as Modifier,
                fourth as () -> Unit,
                composer,
                updateChangedFlags(changed or 1),
            )
            else -> FlorisConfirmDeleteDialog(
                second as Modifier,
                third as () -> Unit,
                fourth as () -> Unit,
                first as String,
                composer,
                updateChangedFlags(changed or 1),
            )
        }
    }

    /**
     * Stores the slots in the same order as the parameters, so callers must put each value where
     * the branch for kind reads it.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        changed: Int,
        kind: Int,
    ) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.changed = changed
    }

    /**
     * Puts the receiver in second and the text in first, the layout that kinds 7 and 9 read.
     */
    constructor(
        receiver: Any?,
        text: String,
        modifier: Modifier,
        onClick: () -> Unit,
        changed: Int,
        kind: Int,
    ) {
        this.kind = kind
        this.second = receiver
        this.first = text
        this.third = modifier
        this.fourth = onClick
        this.changed = changed
    }
}
