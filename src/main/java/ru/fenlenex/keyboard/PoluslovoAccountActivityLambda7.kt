/*
 * Builds three separate pieces of Compose UI behind one Function2, so a caller can pass any of
 * them as a composable lambda that takes a composer and flags. A secondary constructor packs its
 * arguments into eight untyped slots with a classId. invoke then casts the slots back in a fixed
 * order and runs one body: an account TextButton, a column of devtools overlays, or a size field
 * with validation and an apply-to-all-corners button. Each body skips when the composer allows it,
 * and otherwise caches its click lambdas in remembered slots keyed on their inputs. The file-level
 * suppressions and opt-in let it call Compose runtime members marked internal, such as
 * ComposerImpl and Updater.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(InternalComposeApi::class)

package ru.fenlenex.keyboard

import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.SizeKtStandIn.FillWholeMaxSize
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode

import dev.garroren.jetpref.material.ui.JetPrefTextField

import org.fennetec.lib.compose.FlorisTextButton
import org.fennetec.lib.compose.stringRes

import ru.fenlenex.keyboard.app.devtools.DevtoolsClipboardOverlay
import ru.fenlenex.keyboard.app.devtools.DevtoolsInlineAutofillOverlay
import ru.fenlenex.keyboard.app.devtools.DevtoolsInputStateOverlay
import ru.fenlenex.keyboard.app.devtools.DevtoolsLastLayoutComputationOverlay
import ru.fenlenex.keyboard.app.devtools.DevtoolsSpellingOverlay
import ru.fenlenex.keyboard.app.devtools.DevtoolsStylesheetFailedToLoadOverlay
import ru.fenlenex.keyboard.app.ext.`ExtensionListScreenKt$$ExternalSyntheticLambda5`
import ru.fenlenex.keyboard.app.settings.theme.`EditPropertyDialogKt$$ExternalSyntheticLambda57`
import ru.fenlenex.keyboard.ime.keyboard.DebugLayoutComputationResult
import ru.fenlenex.keyboard.ime.theme.ThemeManager
import ru.fenlenex.keyboard.lib.ValidationResult
import ru.fenlenex.keyboard.lib.compose.Validation

/**
 * Composable content shared by several screens; [classId] selects which body [invoke] runs.
 */
class PoluslovoAccountActivityLambda7 private constructor(
    @JvmField val classId: Int,
    @JvmField val slot0: Any?,
    @JvmField val slot1: Any?,
    @JvmField val slot2: Any?,
    @JvmField val slot3: Any?,
    @JvmField val slot4: Any?,
    @JvmField val slot5: Any?,
    @JvmField val slot6: Any?,
    @JvmField val slot7: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds classId 0. slot0 holds the ColumnScope, slot1 the activity, and slot2 to slot7 hold
     * state0 to state5, which matches the casts in invoke's branch 0. The activity is the last
     * parameter but sits in slot1, ahead of the states.
     */
    constructor(
        columnScope: ColumnScope,
        state0: MutableState<Boolean>,
        state1: MutableState<Boolean>,
        state2: MutableState<Boolean>,
        state3: MutableState<Boolean>,
        state4: MutableState<Boolean>,
        state5: MutableState<Boolean>,
        activity: PoluslovoAccountActivity,
    ) : this(0, columnScope, activity, state0, state1, state2, state3, state4, state5)

    /**
     * Builds classId 2 with each state in its parameter position as slot0 to slot7. invoke reads
     * them back as read-only State in the same order, so the two lists must stay aligned.
     */
    constructor(
        showExtendedDevtoolsInfo: MutableState<Boolean>,
        showDevtoolsClipboardOverlay: MutableState<Boolean>,
        showDevtoolsInputStateOverlay: MutableState<Boolean>,
        debugLastLayoutComputation: MutableState<DebugLayoutComputationResult?>,
        showDevtoolsSpellingOverlay: MutableState<Boolean>,
        showDevtoolsInlineAutofillOverlay: MutableState<Boolean>,
        themeInfo: MutableState<ThemeManager.ThemeInfo>,
        showDevtoolsStylesheetFailedToLoadOverlay: MutableState<Boolean>,
    ) : this(2, showExtendedDevtoolsInfo, showDevtoolsClipboardOverlay, showDevtoolsInputStateOverlay, debugLastLayoutComputation, showDevtoolsSpellingOverlay, showDevtoolsInlineAutofillOverlay, themeInfo, showDevtoolsStylesheetFailedToLoadOverlay)

    /**
     * topStart is stored in slot1, ahead of the text and flag states. invoke takes it from
     * slot1 when calling invokeCornerValueEditor, so the two orders must change together.
     */
    constructor(
        validationResult: ValidationResult,
        sizeText: MutableState<String>,
        showErrors: MutableState<Boolean>,
        appliedSize: MutableState<String>,
        topStart: MutableIntState,
        topEnd: MutableIntState,
        bottomEnd: MutableIntState,
        bottomStart: MutableIntState,
    ) : this(3, validationResult, topStart, sizeText, showErrors, appliedSize, topEnd, bottomEnd, bottomStart)

    /**
     * composerArg must be a ComposerImpl and flagsArg a boxed Int, or the casts throw
     * ClassCastException. classId 0 and 2 pick their own bodies, and every other value, including
     * 3, falls to the corner editor.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, flagsArg: Any?): Any? {
        val composer = composerArg as ComposerImpl
        val flags = flagsArg as Int
        when (classId) {
            0 -> invokeAccountButton(slot0 as ColumnScope, slot1 as PoluslovoAccountActivity, slot2 as MutableState<Boolean>, slot3 as MutableState<Boolean>, slot4 as MutableState<Boolean>, slot5 as MutableState<Boolean>, slot6 as MutableState<Boolean>, slot7 as MutableState<Boolean>, composer, flags)
            2 -> invokeDevtoolsOverlays(slot0 as State<Boolean>, slot1 as State<Boolean>, slot2 as State<Boolean>, slot3 as State<DebugLayoutComputationResult?>, slot4 as State<Boolean>, slot5 as State<Boolean>, slot6 as State<ThemeManager.ThemeInfo>, slot7 as State<Boolean>, composer, flags)
            else -> invokeCornerValueEditor(slot0 as ValidationResult, slot2 as MutableState<String>, slot3 as MutableState<Boolean>, slot4 as MutableState<String>, slot1 as MutableIntState, slot5 as MutableIntState, slot6 as MutableIntState, slot7 as MutableIntState, composer, flags)
        }
        // Always returns Unit, because the work is done through the composer and the lambda's
        // result carries nothing.
        return Unit
    }

    /**
     * Emits one TextButton whose content is ImePerformance.`lambda$222891246`, with a click
     * handler that is built once and reused until columnScope or activity changes.
     */
    @Suppress("UNCHECKED_CAST")
    private fun invokeAccountButton(
        columnScope: ColumnScope,
        activity: PoluslovoAccountActivity,
        state0: MutableState<Boolean>,
        state1: MutableState<Boolean>,
        state2: MutableState<Boolean>,
        state3: MutableState<Boolean>,
        state4: MutableState<Boolean>,
        state5: MutableState<Boolean>,
        composer: ComposerImpl,
        flags: Int,
    ) {
        // Runs the body unless the low two flag bits equal 2 (arguments unchanged) and the
        // composer allows skipping. In that case skipToGroupEnd jumps past the group, so the slot
        // table stays aligned with the previous composition.
        if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
            // Uses `or` rather than `||` so both changed checks always run, because each one
            // consumes a slot and short-circuiting would shift later reads. Only columnScope and
            // activity key the cache, so the handler keeps the state objects it was first built
            // with.
            val invalid = composer.changed(columnScope) or composer.changedInstance(activity)
            var onClick = composer.rememberedValue()
            // Composer.Empty marks a slot that was never written, as on first composition, so the
            // handler is created then even when nothing is invalid.
            if (invalid || onClick === Composer.Empty) {
                onClick = `PoluslovoAccountActivity$$ExternalSyntheticLambda12`(columnScope, state0, state1, state2, state3, state4, state5, activity)
                composer.updateRememberedValue(onClick)
            }
            TextButton(onClick as () -> Unit, null, false, null, null, null, ImePerformance.`lambda$222891246`, composer, 805306368, 510)
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Stacks up to six overlays in a column from top to start. Each overlay sits in its own
     * replace group, so toggling one leaves the slots of the others untouched.
     */
    private fun invokeDevtoolsOverlays(
        showExtendedDevtoolsInfo: State<Boolean>,
        showDevtoolsClipboardOverlay: State<Boolean>,
        showDevtoolsInputStateOverlay: State<Boolean>,
        debugLastLayoutComputation: State<DebugLayoutComputationResult?>,
        showDevtoolsSpellingOverlay: State<Boolean>,
        showDevtoolsInlineAutofillOverlay: State<Boolean>,
        themeInfo: State<ThemeManager.ThemeInfo>,
        showDevtoolsStylesheetFailedToLoadOverlay: State<Boolean>,
        composer: ComposerImpl,
        flags: Int,
    ) {
        // Same skip rule as the account button: skipToGroupEnd keeps the previously emitted
        // overlays in place.
        if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
            val fillModifier = FillWholeMaxSize
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            // The hash identifies this position in the composition. init applies it only when the
            // node is first created, while the set calls below also update a reused node when
            // their value differs.
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(fillModifier)
            val constructor = ComposeUiNode.Constructor
            // inserting is true on first composition, so a new ComposeUiNode is created then and
            // the existing node is reused afterwards. The node must be closed by endNode after all
            // its children.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).init(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            // The clipboard overlay needs both the extended-info switch and its own switch. When
            // it is hidden, an empty group with a different key is still emitted, so flipping the
            // condition replaces this group instead of mismatching the groups after it.
            if (showExtendedDevtoolsInfo.value && showDevtoolsClipboardOverlay.value) {
                composer.startReplaceGroup(-1844257361)
                DevtoolsClipboardOverlay(0, composer)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1844201623)
                composer.endReplaceGroup()
            }
            if (showExtendedDevtoolsInfo.value && showDevtoolsInputStateOverlay.value) {
                composer.startReplaceGroup(-1844141266)
                DevtoolsInputStateOverlay(0, composer)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1844084567)
                composer.endReplaceGroup()
            }
            // The value is read once to null-check it. The overlay appears when any of main, mod
            // or ext is a failure, whatever showExtendedDevtoolsInfo says; for example, main
            // succeeded, mod failed and ext succeeded still shows it.
            val lastLayoutComputation = debugLastLayoutComputation.value
            if (lastLayoutComputation != null && (lastLayoutComputation.main.isFailure
                    || lastLayoutComputation.mod.isFailure || lastLayoutComputation.ext.isFailure)) {
                composer.startReplaceGroup(-1844016398)
                // The state is read again and cast to non-null on the strength of the check above.
                DevtoolsLastLayoutComputationOverlay(debugLastLayoutComputation.value as DebugLayoutComputationResult, composer, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1843932791)
                composer.endReplaceGroup()
            }
            if (showExtendedDevtoolsInfo.value && showDevtoolsSpellingOverlay.value) {
                composer.startReplaceGroup(-1843874480)
                DevtoolsSpellingOverlay(0, composer)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1843819703)
                composer.endReplaceGroup()
            }
            // The inline autofill overlay also requires API level 30 or higher, so older devices
            // only get the empty group.
            if (showExtendedDevtoolsInfo.value && showDevtoolsInlineAutofillOverlay.value && Build.VERSION.SDK_INT >= 30) {
                composer.startReplaceGroup(-1843721526)
                DevtoolsInlineAutofillOverlay(0, composer)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1843660983)
                composer.endReplaceGroup()
            }
            // The stylesheet overlay depends only on a non-null loadFailure and its own switch,
            // not on showExtendedDevtoolsInfo.
            val loadFailure = themeInfo.value.loadFailure
            if (loadFailure != null && showDevtoolsStylesheetFailedToLoadOverlay.value) {
                composer.startReplaceGroup(-1843554281)
                DevtoolsStylesheetFailedToLoadOverlay(loadFailure, composer, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1843475479)
                composer.endReplaceGroup()
            }
            // Closes the column node opened by startReusableNode; every overlay emitted above
            // becomes its child.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Lays out a column holding the size text field, its validation message and an end-aligned
     * button that applies the value to all corners. Unlike the devtools column, the node gets the
     * plain Modifier, so no size constraint is added here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun invokeCornerValueEditor(
        validationResult: ValidationResult,
        sizeText: MutableState<String>,
        showErrors: MutableState<Boolean>,
        appliedSize: MutableState<String>,
        topStart: MutableIntState,
        topEnd: MutableIntState,
        bottomEnd: MutableIntState,
        bottomStart: MutableIntState,
        composer: ComposerImpl,
        flags: Int,
    ) {
        // Same skip rule as the other bodies.
        if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(Modifier)
            val constructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).init(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            // sizeText is read during composition, so any change of the text recomposes this body.
            val text = sizeText.value
            // The text-change lambda depends only on the sizeText holder, so it is keyed
            // on that alone.
            val textChanged = composer.changed(sizeText)
            var onValueChange = composer.rememberedValue()
            if (textChanged || onValueChange === Composer.Empty) {
                onValueChange = `ExtensionListScreenKt$$ExternalSyntheticLambda5`(sizeText, 14)
                composer.updateRememberedValue(onValueChange)
            }
            // The field shows the current text and passes each edit to the remembered handler
            // built from sizeText.
            JetPrefTextField(text, onValueChange as (String) -> Unit, null, false, false, null, null, null, null, false, null, null, null, false, 0, 0, null, null, composer, 0, 0, 0, 16777212)
            // showErrors is read here, so toggling it recomposes this body and hands Validation
            // the new flag together with the same result.
            Validation(showErrors.value, validationResult, composer, 0)
            // All eight holders key the apply handler, combined with `or` so every changed call
            // runs and consumes its slot. A different object in any one of them rebuilds the
            // handler.
            val invalid = composer.changed(validationResult) or composer.changed(showErrors) or composer.changed(sizeText) or
                composer.changed(topStart) or composer.changed(topEnd) or composer.changed(bottomEnd) or
                composer.changed(bottomStart) or composer.changed(appliedSize)
            var onApply = composer.rememberedValue()
            if (invalid || onApply === Composer.Empty) {
                // The handler takes showErrors before sizeText and appliedSize last, which differs
                // from this function's parameter order; keep that order when editing the call.
                onApply = `EditPropertyDialogKt$$ExternalSyntheticLambda57`(validationResult, showErrors, sizeText, topStart, topEnd, bottomEnd, bottomStart, appliedSize)
                composer.updateRememberedValue(onApply)
            }
            // HorizontalAlignElement(Alignment.End) pushes the button to the column's end edge.
            // Its label comes from stringRes with no format arguments.
            FlorisTextButton(
                onApply as () -> Unit,
                HorizontalAlignElement(Alignment.End),
                null,
                stringRes(R.string.settings__theme_editor__property_value_shape_apply_for_all_corners, emptyArray<Pair<String, Any?>>(), composer, 0),
                false, null, null, null, composer, 0, 244,
            )
            // Closes the column node, so the field, the validation message and the button stay its
            // children.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
