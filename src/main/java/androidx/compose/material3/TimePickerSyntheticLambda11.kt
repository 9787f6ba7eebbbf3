/*
 * Builds four pieces of UI. The first is a padded column with a titled switch row, a description
 * text and, when enabled, two full-width buttons. The second is a clipboard header row with a back
 * button, a weighted title and a gallery button. The third is a key popup box with an optional
 * overflow indicator, and the fourth is a row of quick-action buttons with an overflow toggle
 * placed before or after them. Every branch first checks the changed flags to decide whether to
 * run its body or skip to the group end. Click lambdas are remembered and rebuilt only when the
 * object they are keyed on changes. Each conditional emits a replace group on both sides of its
 * if, with a distinct key on each side.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(InternalComposeApi::class)

package androidx.compose.material3

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.SizeKtStandIn.FillWholeMaxWidth
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.align
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.weight
import androidx.compose.ui.unit.toDp
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.internal.throwIllegalArgumentException
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.UpdaterStandIn as Updater
import androidx.compose.runtime.currentCompositionLocalScope
import androidx.compose.runtime.end
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import org.fennetec.lib.snygg.ui.SnyggBox
import org.fennetec.lib.snygg.ui.SnyggIcon
import org.fennetec.lib.snygg.ui.SnyggIconButton
import okio.Okio
import ru.fenlenex.keyboard.ImePerformance
import ru.fenlenex.keyboard.lambda1544133069
import ru.fenlenex.keyboard.PoluslovoPrivacyActivityKtExternalSyntheticLambda10
import ru.fenlenex.keyboard.PoluslovoPrivacyActivityKtExternalSyntheticLambda11
import ru.fenlenex.keyboard.PoluslovoPrivacyActivityKtExternalSyntheticLambda5
import ru.fenlenex.keyboard.app.RoutesSyntheticLambda2
import ru.fenlenex.keyboard.app.ext.AddonBoxAction
import ru.fenlenex.keyboard.ime.clipboard.ComposableSingletons
import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem
import ru.fenlenex.keyboard.ime.core.SelectSubtypePanelSyntheticLambda7
import ru.fenlenex.keyboard.ime.keyboard.ComputingEvaluator
import ru.fenlenex.keyboard.ime.keyboard.FlorisImeSizing
import ru.fenlenex.keyboard.ime.popup.PopupUiSyntheticLambda6
import ru.fenlenex.keyboard.ime.smartbar.quickaction.QuickAction
import ru.fenlenex.keyboard.ime.smartbar.quickaction.QuickActionButton
import ru.fenlenex.keyboard.ime.smartbar.quickaction.ToggleOverflowPanelAction
import ru.fenlenex.keyboard.ime.text.keyboard.TextKey

/**
 * Four receiver-scoped composable bodies share this one Function3. classId picks the body, and
 * slot0, slot1 and slot3 hold different types per branch, so each branch casts them back to what
 * its constructor stored.
 */
class TimePickerSyntheticLambda11 : Function3<Any?, Any?, Any?, Any> {
    // Selects which branch of invoke runs.
    val classId: Int
    /**
     * slot0 holds a Context in branch 1, a Lazy in branch 2, a TextKey in branch 3 and a List of
     * QuickAction in the else branch. slot1 holds, in the same order, a MutableState, a Context, a
     * Density and a State.
     */
    val slot0: Any?
    val slot1: Any?
    val enabled: Boolean
    /**
     * slot3 holds a MutableState in branch 1 and a State in branch 2 and the else branch. In
     * branch 3 it is a Map, which is cast and read only when enabled is true.
     */
    val slot3: Any?

    constructor(slot0: Any?, slot1: Any?, enabled: Boolean, slot3: Any?, classId: Int) {
        this.classId = classId
        this.slot0 = slot0
        this.slot1 = slot1
        this.enabled = enabled
        this.slot3 = slot3
    }

    /**
     * Fixes classId to 2 and puts the Context in slot1, matching the casts in the clipboard header
     * branch.
     */
    constructor(lazy: Lazy<*>, enabled: Boolean, context: Context, state: MutableState<*>) {
        classId = 2
        slot0 = lazy
        slot1 = context
        this.enabled = enabled
        slot3 = state
    }

    /**
     * Puts the two states into slot1 and slot3. This shape fits branch 1 and the else branch,
     * which cast both slots back to state types.
     */
    constructor(enabled: Boolean, slot0: Any?, state: State<*>, state1: State<*>, classId: Int) {
        this.classId = classId
        this.enabled = enabled
        this.slot0 = slot0
        slot1 = state
        slot3 = state1
    }

    /**
     * receiverArg is the layout scope the body runs in: ColumnScope, RowScope or BoxScope,
     * depending on the branch.
     */
    override fun invoke(receiverArg: Any?, composerArg: Any?, changedArg: Any?): Any {
        // Composer.Empty marks a slot that was never written. Comparing rememberedValue against it
        // detects the first composition, when a remembered lambda must be created.
        val emptySlot = Composer.Empty
        // The Modifier companion is the empty starting chain for every modifier built below.
        val modifier = Modifier
        when (classId) {
            1 -> {
                val context = slot0 as Context
                val diagnosticsEnabled = slot1 as MutableState<Boolean>
                val diagnosticsCleared = slot3 as MutableState<Boolean>
                val columnScope = receiverArg as ColumnScope
                val composer = composerArg as ComposerImpl
                val changed = changedArg as Int
                // Runs the body unless changed and 17 equals exactly 16, with the lowest bit of
                // changed passed separately. When the body does not run, skipToGroupEnd at the
                // bottom keeps the previously composed column.
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    val columnModifier = modifier.padding(
                        16.dp
                    )
                    val columnArrangement = Arrangement.spacedBy(
                        8.dp
                    )
                    val columnAlignment =
                        Alignment.Start
                    // The outer column has 16 dp padding, and its children are spaced 8 dp apart
                    // and aligned to the start.
                    val columnMeasurePolicy = columnMeasurePolicy(
                        columnArrangement,
                        columnAlignment,
                        composer,
                        6
                    )
                    // The key hash, the composition locals and the materialized modifier are
                    // gathered before the node is started, so the Updater calls below can write
                    // them into it.
                    val hashCode =
                        composer.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalScope =
                        composer.currentCompositionLocalScope()
                    val materialize =
                        AbsoluteAlignment.materializeModifier(
                            composer,
                            columnModifier
                        )
                    val constructor =
                        ComposeUiNode.Constructor
                    // Opens the column node, creating a fresh node while inserting and reusing the
                    // existing one otherwise. The node stays open until the end(true) after the
                    // buttons, so the row, the description and the buttons are all its children.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(
                            constructor
                        )
                    } else {
                        composer.useNode()
                    }
                    Updater.set(
                        composer,
                        columnMeasurePolicy,
                        ComposeUiNode.SetMeasurePolicy
                    )
                    Updater.set(
                        composer,
                        currentCompositionLocalScope,
                        ComposeUiNode.SetResolvedCompositionLocals
                    )
                    val setKeyHash =
                        ComposeUiNode.SetCompositeKeyHash
                    Updater.init(
                        composer,
                        hashCode,
                        setKeyHash
                    )
                    Updater.reconcile(
                        composer,
                        ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                    )
                    Updater.set(
                        composer,
                        materialize,
                        ComposeUiNode.SetModifier
                    )
                    // The inner row holds the title and the switch: start arrangement, children
                    // centered vertically.
                    val rowArrangement =
                        Arrangement.Start
                    val verticalAlignment =
                        Alignment.CenterVertically
                    val rowMeasurePolicy = rowMeasurePolicy(
                        rowArrangement,
                        verticalAlignment,
                        composer,
                        48
                    )
                    val rowHashCode =
                        composer.compositeKeyHashCode.hashCode()
                    val rowLocalScope =
                        composer.currentCompositionLocalScope()
                    val rowModifier =
                        AbsoluteAlignment.materializeModifier(
                            composer,
                            modifier
                        )
                    // Opens the row node inside the column. It is closed by the end(true) right
                    // after the Switch, so the description Text and the buttons that follow belong
                    // to the column, not the row.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(
                            constructor
                        )
                    } else {
                        composer.useNode()
                    }
                    Updater.set(
                        composer,
                        rowMeasurePolicy,
                        ComposeUiNode.SetMeasurePolicy
                    )
                    Updater.set(
                        composer,
                        rowLocalScope,
                        ComposeUiNode.SetResolvedCompositionLocals
                    )
                    Updater.init(
                        composer,
                        rowHashCode,
                        setKeyHash
                    )
                    Updater.reconcile(
                        composer,
                        ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                    )
                    Updater.set(
                        composer,
                        rowModifier,
                        ComposeUiNode.SetModifier
                    )
                    // Guards the title's layout weight. A weight that is not positive takes the
                    // else branch and throws instead of composing the row content.
                    if (1.0f > 0.0f) {
                        // The title gets weight 1 with fill, so it takes the row's free width and
                        // pushes the Switch to the end.
                        Text(
                            "Техническая диагностика", LayoutWeightElement(
                                1.0f,
                                true
                            ), 0, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, (
                            composer.consume(
                                LocalTypography
                            ) as Typography).titleMedium, composer, 6, 0, 131068
                        )
                        val booleanValue =
                            diagnosticsEnabled.value
                        // The toggle lambda captures both the Context and diagnosticsEnabled but
                        // is keyed only on the Context. It is rebuilt on first composition or when
                        // the Context instance changes, and a new diagnosticsEnabled instance
                        // alone does not rebuild it.
                        val toggleKeyChanged =
                            composer.changedInstance(context)
                        var rememberedToggle =
                            composer.rememberedValue()
                        if (toggleKeyChanged || rememberedToggle == emptySlot) {
                            val newToggle =
                                PoluslovoPrivacyActivityKtExternalSyntheticLambda5(
                                    context,
                                    diagnosticsEnabled,
                                    2
                                )
                            composer.updateRememberedValue(
                                newToggle
                            )
                            rememberedToggle =
                                newToggle
                        }
                        val onCheckedChange =
                            rememberedToggle as Function1<Boolean, Unit>
                        // Remembered with no key: the semantics block is created on first
                        // composition and reused on every later one.
                        var rememberedSemantics =
                            composer.rememberedValue()
                        if (rememberedSemantics == emptySlot) {
                            val newSemantics =
                                RoutesSyntheticLambda2(15)
                            composer.updateRememberedValue(
                                newSemantics
                            )
                            rememberedSemantics = newSemantics
                        }
                        // The Switch shows diagnosticsEnabled.value and hands each checked change
                        // to the remembered toggle lambda.
                        Switch(
                            booleanValue,
                            onCheckedChange,
                            modifier.semantics(
                                false,
                                rememberedSemantics as Function1<SemanticsPropertyReceiver, Unit>
                            ),
                            false,
                            null,
                            composer,
                            0,
                            120
                        )
                        composer.end(true)
                        // The description is a column child placed below the title row, 8 dp lower
                        // because of the column spacing.
                        Text(
                            "Включена по умолчанию. На телефоне собираются счётчики ошибок AI/OCR и задержки подсказок, раскладки и AI. Без слов, записей голоса и координат касаний. Отправить отчёт можно вручную.",
                            null,
                            0,
                            0,
                            null,
                            null,
                            null,
                            0,
                            null,
                            null,
                            0,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            6,
                            0,
                            262142
                        )
                        // When enabled is false, only an empty replace group with its own key is
                        // emitted, so the two states never share a group key.
                        if (enabled) {
                            composer.startReplaceGroup(
                                -812564384
                            )
                            // The share action is built once per Context instance, and again on
                            // first composition.
                            val shareKeyChanged =
                                composer.changedInstance(context)
                            var rememberedShare =
                                composer.rememberedValue()
                            if (shareKeyChanged || rememberedShare == emptySlot) {
                                val newShare =
                                    AddonBoxAction(
                                        context,
                                        2
                                    )
                                composer.updateRememberedValue(
                                    newShare
                                )
                                rememberedShare =
                                    newShare
                            }
                            // FillWholeMaxWidth stretches the button across the column, inside the
                            // 16 dp padding.
                            OutlinedButton(
                                rememberedShare as Function0<Unit>,
                                FillWholeMaxWidth,
                                false,
                                null,
                                null,
                                null,
                                null,
                                ImePerformance.lambda1544133069,
                                composer,
                                805306416,
                                508
                            )
                            val clearKeyChanged =
                                composer.changedInstance(context)
                            var rememberedClear =
                                composer.rememberedValue()
                            // Keyed only on the Context. A different diagnosticsCleared instance on its own
                            // does not rebuild the remembered lambda.
                            if (clearKeyChanged || rememberedClear == emptySlot) {
                                rememberedClear =
                                    PoluslovoPrivacyActivityKtExternalSyntheticLambda10(
                                        context,
                                        diagnosticsCleared,
                                        0
                                    )
                                composer.updateRememberedValue(
                                    rememberedClear
                                )
                            }
                            // The clear button's content is a remembered composable lambda with
                            // its own key that captures diagnosticsCleared, so the content can
                            // read that state.
                            TextButton(
                                rememberedClear as Function0<Unit>,
                                FillWholeMaxWidth,
                                false,
                                null,
                                null,
                                null,
                                rememberComposableLambda(
                                    -45344322,
                                    PoluslovoPrivacyActivityKtExternalSyntheticLambda11(
                                        diagnosticsCleared,
                                        0
                                    ),
                                    composer
                                ),
                                composer,
                                805306416,
                                508
                            )
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(
                                -812137700
                            )
                            composer.end(false)
                        }
                        composer.end(true)
                    } else {
                        throwIllegalArgumentException(
                            "invalid weight; must be greater than zero"
                        )
                    }
                } else {
                    // Skipping leaves the previously composed column and everything inside it in
                    // place.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val keyboardManager = slot0 as Lazy<*>
                val galleryContext = slot1 as Context
                val itemState = slot3 as State<*>
                val rowScope = receiverArg as RowScope
                val composer = composerArg as ComposerImpl
                var changed = changedArg as Int
                // When the bits under mask 6 are zero, the composer is asked whether rowScope
                // changed: 4 is ORed in if it did and 2 if it did not. For example, changed = 0
                // with a new scope becomes 4.
                if ((changed and 6) == 0) {
                    changed = changed or (
                        if (composer.changed(rowScope)) 4 else 2)
                }
                // Mask 19 also covers the receiver bits. With changed = 18, the masked value
                // equals 18 and the body is skipped unless the lowest bit is set. With changed =
                // 4, the masked value is 4, which differs from 18, so the body runs.
                if (composer.shouldExecute((changed and 19) != 18, changed and 1)) {
                    // Each button is capped at the smartbar height and kept square, so both header
                    // buttons end up the same size.
                    val smartbarHeight =
                        FlorisImeSizing
                            .getSmartbarHeight(composer)
                    val cappedModifier = modifier
                        .sizeIn(maxHeight = smartbarHeight)
                    val squareModifier =
                        cappedModifier.aspectRatio(1.0f)
                    // The back action is keyed on the Lazy instance and rebuilt only when that
                    // instance changes or on first composition.
                    val backKeyChanged =
                        composer.changedInstance(keyboardManager)
                    var rememberedBack =
                        composer.rememberedValue()
                    if (backKeyChanged || rememberedBack == emptySlot) {
                        val newBack =
                            SelectSubtypePanelSyntheticLambda7(
                                keyboardManager,
                                1
                            )
                        composer.updateRememberedValue(
                            newBack
                        )
                        rememberedBack =
                            newBack
                    }
                    SnyggIconButton(
                        "clipboard-header-button",
                        null,
                        squareModifier,
                        rememberedBack as Function0<Unit>,
                        false,
                        ComposableSingletons.ClipboardInputLayoutKt.lambda1910995841,
                        composer,
                        12582918,
                        114
                    )
                    // The header text gets weight 1 with fill, so it takes all the width between
                    // the two square buttons.
                    Okio.SnyggText(
                        null,
                        null,
                        null,
                        rowScope.weight(modifier, 1.0f, true),
                        "Буфер",
                        composer,
                        24576,
                        7
                    )
                    // The gallery button is enabled only when enabled is false and itemState holds
                    // no ClipboardItem. For example, enabled false with a null item gives true,
                    // and any non-null item or enabled true gives false.
                    val headerActionEnabled = !enabled &&
                        (itemState.value as ClipboardItem?) == null
                    val galleryKeyChanged =
                        composer.changedInstance(galleryContext)
                    var rememberedGallery =
                        composer.rememberedValue()
                    // Keyed on galleryContext, so a new Context instance replaces the remembered
                    // action.
                    if (galleryKeyChanged || rememberedGallery == emptySlot) {
                        rememberedGallery =
                            AddonBoxAction(
                                galleryContext,
                                17
                            )
                        composer.updateRememberedValue(
                            rememberedGallery
                        )
                    }
                    SnyggIconButton(
                        "clipboard-header-button",
                        null,
                        squareModifier,
                        rememberedGallery as Function0<Unit>,
                        headerActionEnabled,
                        ComposableSingletons.ClipboardInputLayoutKt.lambda304875414,
                        composer,
                        12582918,
                        82
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val textKey = slot0 as TextKey
                val density = slot1 as Density
                val boxScope = receiverArg as BoxScope
                val composer = composerArg as ComposerImpl
                var changed = changedArg as Int
                // Same receiver check as the clipboard branch, but comparing the BoxScope instead.
                if ((changed and 6) == 0) {
                    changed = changed or (
                        if (composer.changed(boxScope)) 4 else 2)
                }
                if (composer.shouldExecute((changed and 19) != 18, changed and 1)) {
                    var imageVector: ImageVector? =
                        null
                    // An image is taken only when computedData exists and its code equals 8381.
                    // Any other key leaves imageVector null.
                    val computedData = textKey
                        .computedData
                    if (computedData != null &&
                        computedData.code == 8381
                    ) {
                        imageVector =
                            textKey.foregroundImageVector
                    }
                    // The box is composed when a label or the image is present. With neither, only
                    // an empty replace group is emitted.
                    if (textKey
                        .label != null || imageVector != null
                    ) {
                        composer.startReplaceGroup(
                            379263704
                        )
                        val fillWidth =
                            FillWholeMaxWidth
                        // The box spans the full width and has the height of the key's visible
                        // bounds, converted to dp through density. It is aligned to the top center
                        // of the scope.
                        SnyggBox(
                            null,
                            null,
                            null,
                            boxScope.align(
                                fillWidth.height(
                                    density.toDp(
                                        textKey
                                            .visibleBounds
                                            .height
                                    )
                                ), Alignment.TopCenter
                            ),
                            null,
                            null,
                            false,
                            false,
                            rememberComposableLambda(
                                -956869585,
                                PopupUiSyntheticLambda6(
                                    0,
                                    imageVector,
                                    textKey
                                ),
                                composer
                            ),
                            composer,
                            0,
                            1015
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(
                            379823006
                        )
                        composer.end(false)
                    }
                    // The indicator is drawn at the center end only when enabled is true. Only
                    // this path casts slot3 to a Map, so the Map is never read otherwise.
                    if (enabled) {
                        composer.startReplaceGroup(
                            379874621
                        )
                        val moreHoriz = Icons.Filled.MoreHoriz
                        val properties = slot3 as Map<*, *>
                        val align =
                            boxScope.align(modifier, Alignment.CenterEnd)
                        SnyggIcon(
                            "key-popup-extended-indicator",
                            properties,
                            null,
                            align,
                            moreHoriz,
                            null,
                            composer,
                            6,
                            36
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(
                            380152350
                        )
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val list = slot0 as List<QuickAction>
                val flipToggles = slot1 as State<*>
                val evaluatorState = slot3 as State<*>
                val actionRowScope = receiverArg as RowScope
                val composer = composerArg as ComposerImpl
                val changed = changedArg as Int
                // Mask 17 ignores the receiver bits, because this branch never compares
                // actionRowScope.
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    // The overflow toggle comes before the actions when flipToggles is true and after
                    // them when it is false. With enabled, exactly one of the two toggles is
                    // composed, and without it neither is.
                    if (enabled && (flipToggles.value as Boolean)) {
                        composer.startReplaceGroup(
                            1406237252
                        )
                        QuickActionButton(
                            ToggleOverflowPanelAction,
                            evaluatorState.value as ComputingEvaluator,
                            null,
                            null,
                            composer,
                            0,
                            12
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(
                            1406320859
                        )
                        composer.end(false)
                    }
                    // The loop sits in its own replace group, so the toggle groups before and
                    // after it keep their positions whatever the list length.
                    composer.startReplaceGroup(
                        -2032844278
                    )
                    // Every button reads evaluatorState.value again. An empty list emits no action
                    // buttons, but the toggle groups are still composed.
                    for (quickAction in list) {
                        QuickActionButton(
                            quickAction,
                            evaluatorState.value as ComputingEvaluator,
                            null,
                            null,
                            composer,
                            0,
                            12
                        )
                    }
                    composer.end(false)
                    // Example: with enabled true, flipToggles false and three actions, the row
                    // shows the three action buttons and then the overflow toggle. With
                    // flipToggles true, the same row starts with the toggle instead.
                    if (enabled && !(flipToggles.value as Boolean)) {
                        composer.startReplaceGroup(
                            1406487236
                        )
                        QuickActionButton(
                            ToggleOverflowPanelAction,
                            evaluatorState.value as ComputingEvaluator,
                            null,
                            null,
                            composer,
                            0,
                            12
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(
                            1406570843
                        )
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
