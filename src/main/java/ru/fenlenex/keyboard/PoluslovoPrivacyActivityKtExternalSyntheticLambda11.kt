/*
 * Composable bodies that all read one shared MutableState and draw a piece of settings or editor
 * UI from it, picked by classId. Most cases share one shape: they check the changed flags, skip
 * the group when the composer allows it, and otherwise draw text, icons, radio items or buttons
 * whose selection or enabled state comes from state.value. Click actions are kept in the
 * composer's remembered slots, so recompositions reuse one instance instead of allocating a new
 * one. Cases 8 to 10 differ: they open and close a replace group and return the state's Boolean
 * instead of Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(InternalComposeApi::class)

package ru.fenlenex.keyboard

import androidx.collection.`IntIntPair$$ExternalSyntheticOutline0`
import androidx.compose.foundation.`IndicationKt$$ExternalSyntheticLambda1`
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.weight
import androidx.compose.material.icons.filled.InfoKt
import androidx.compose.material.icons.filled.MicKt
import androidx.compose.material.icons.filled._tune
import androidx.compose.material.icons.filled.getBuild
import androidx.compose.material.icons.filled.getExpandLess
import androidx.compose.material.icons.filled.getExpandMore
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.UpdaterStandIn as Updater
import androidx.compose.runtime.`defaultProvidedValue$runtime`
import androidx.compose.runtime.end
import androidx.compose.runtime.internal.Thread_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.`ImageVector$Builder`
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.list
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.unit.LayoutDirection
import dev.garroren.jetpref.datastore.runtime.ImportStrategy
import kotlin.reflect.full.KClasses
import okio.`ByteString$Companion`
import org.fennetec.lib.compose.ResourcesKt
import org.fennetec.lib.compose.StateKt
import org.fennetec.lib.compose.stringRes
import ru.fenlenex.keyboard.app.devtools.DevtoolsOverlayKt
import ru.fenlenex.keyboard.app.ext.CreateFrom
import ru.fenlenex.keyboard.app.ext.ExtensionViewScreenKtExternalSyntheticLambda7
import ru.fenlenex.keyboard.app.settings.advanced.Backup
import ru.fenlenex.keyboard.app.settings.advanced.OtherScreenKt
import ru.fenlenex.keyboard.ime.clipboard.`ComposableSingletons$ClipboardInputLayoutKt`
import ru.fenlenex.keyboard.ime.nlp.NlpInlineAutofillSuggestion
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoActionRowKtExternalSyntheticLambda2
import ru.fenlenex.keyboard.ime.smartbar.quickaction.QuickActionsEditorPanelKt

// classId selects which of the merged composable lambdas this instance runs.
public class PoluslovoPrivacyActivityKtExternalSyntheticLambda11(
    val state: MutableState<*>,
    val classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Only cases 4 and 11 read receiver, and both need a RowScope for their weight modifiers.
     * Every case that reads them expects composer to be a ComposerImpl and changed to be an Int.
     * The casts of state.value assume the type each case expects, so a state of another type fails
     * with ClassCastException in that case.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composer: Any?, changed: Any?): Any? {
        // Modifier is the base that the weight modifiers in cases 4 and 11 build on.
        val companion = Modifier
        // rememberedValue returns Composer.Empty for a slot that was never written. Each case
        // compares with it by identity to decide when to create and store an action.
        val empty = Composer.Empty
        val unit = Unit
        return when (classId) {
            0 -> {
                val impl = composer as ComposerImpl
                val flags = changed as Int
                // shouldExecute receives whether the inputs may have changed, plus the low force
                // bit. For example, flags 16 gives 16 & 0x11 = 16, so nothing is reported changed
                // and the composer may skip. Flags 0 or 17 give 0 or 17, so the text is drawn. On
                // false, skipToGroupEnd keeps the previous output.
                if (impl.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // The label is one of two fixed strings, chosen by the Boolean in state.
                    TextKt.Text_Nvy7gAk(
                        if (state.value as Boolean)
                            "\u0414\u0438\u0430\u0433\u043d\u043e\u0441\u0442\u0438\u043a\u0430 \u043e\u0447\u0438\u0449\u0435\u043d\u0430"
                        else
                            "\u041e\u0447\u0438\u0441\u0442\u0438\u0442\u044c \u0434\u0438\u0430\u0433\u043d\u043e\u0441\u0442\u0438\u043a\u0443",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 0, 0,
                        262142
                    )
                } else {
                    impl.skipToGroupEnd()
                }
                unit
            }
            1 -> {
                val impl = composer as ComposerImpl
                val flags = changed as Int
                if (impl.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // Forces left-to-right layout direction for the content below, whatever the
                    // locale. It then draws a PoluslovoAccountActivityExternalSyntheticLambda8
                    // built from the same state with id 6, remembered under a fixed key so that
                    // recompositions reuse it.
                    Updater.CompositionLocalProvider(
                        CompositionLocalsKt.LocalLayoutDirection.`defaultProvidedValue$runtime`(LayoutDirection.Ltr),
                        Thread_jvmKt.rememberComposableLambda(
                            1739487636,
                            PoluslovoAccountActivityExternalSyntheticLambda8(state, 6, 0.toByte()), impl
                        ), impl,
                        56
                    )
                } else {
                    impl.skipToGroupEnd()
                }
                unit
            }
            2 -> {
                val impl = composer as ComposerImpl
                val flags = changed as Int
                if (impl.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // Draws one DevtoolsSubGroup titled NlpInlineSuggestion per list element, in
                    // list order. An empty list draws nothing.
                    for (suggestion in state.value as List<NlpInlineAutofillSuggestion>) {
                        DevtoolsOverlayKt.DevtoolsSubGroup(
                            "NlpInlineSuggestion",
                            Thread_jvmKt.rememberComposableLambda(
                                1248903903,
                                `IndicationKt$$ExternalSyntheticLambda1`(16, suggestion), impl
                            ), impl, 54
                        )
                    }
                } else {
                    impl.skipToGroupEnd()
                }
                unit
            }
            3 -> {
                val impl = composer as ComposerImpl
                val flags = changed as Int
                if (impl.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // The action is rebuilt when the state object differs from the last
                    // composition or the slot is still empty. The two rememberedValue reads in
                    // this case walk consecutive slots, so their order and count must stay the
                    // same on every composition, or the cached actions get swapped.
                    val changedState = impl.changed(state)
                    var existingAction = impl.rememberedValue()
                    if (changedState || existingAction === empty) {
                        existingAction = ExtensionViewScreenKtExternalSyntheticLambda7(state, 5)
                        impl.updateRememberedValue(existingAction)
                    }
                    // Each radio item is selected when state equals its CreateFrom value. With any
                    // other value, neither item is selected.
                    OtherScreenKt.RadioListItem(
                        existingAction as Function0<Unit>,
                        state.value == CreateFrom.EXISTING,
                        ResourcesKt.stringRes(
                            R.string.ext__editor__create_component__from_existing,
                            arrayOf<Pair<*, *>>(), impl, 0
                        ), null, impl, 0, 8
                    )
                    val changedState1 = impl.changed(state)
                    var emptyAction = impl.rememberedValue()
                    if (changedState1 || emptyAction === empty) {
                        emptyAction = ExtensionViewScreenKtExternalSyntheticLambda7(state, 6)
                        impl.updateRememberedValue(emptyAction)
                    }
                    OtherScreenKt.RadioListItem(
                        emptyAction as Function0<Unit>, state.value == CreateFrom.EMPTY,
                        ResourcesKt.stringRes(
                            R.string.ext__editor__create_component__from_empty, arrayOf<Pair<*, *>>(),
                            impl, 0
                        ), null, impl, 0, 8
                    )
                } else {
                    impl.skipToGroupEnd()
                }
                unit
            }
            4 -> {
                // Case 4 draws a header row made of a build icon, a label that takes the remaining
                // width, and an expand icon.
                val scope = receiver as RowScope
                val impl = composer as ComposerImpl
                var flags = changed as Int
                // When bits 6 are unset, the caller did not report whether the scope changed, so
                // it is checked here: 4 if changed, 2 if not. For example, flags 16 with an
                // unchanged scope becomes 18, and 18 & 0x13 = 18 lets the composer skip. A changed
                // scope gives 20, and 20 & 0x13 = 16, so the row is redrawn.
                if ((flags and 6) == 0) {
                    flags = flags or (if (impl.changed(scope)) 4 else 2)
                }
                if (impl.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                    IconKt.Icon_ww6aTOc_2(KClasses.getBuild(), null, null, 0L, impl, 48, 12)
                    // Weight 1 with fill makes the label take all the space left between the two
                    // icons. The 10 start padding separates it from the first icon.
                    TextKt.Text_Nvy7gAk(
                        "\u0414\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u0435 \u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438",
                        OffsetKt.`padding_qDBjuR0$default`(
                            scope.weight(companion, 1.0f, true), 10.0f, 0.0f, 0.0f,
                            0.0f, 14
                        ), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 6,
                        0, 262140
                    )
                    // True shows the expand-less icon and false shows the expand-more icon.
                    IconKt.Icon_ww6aTOc_2(
                        if (state.value as Boolean) MicKt.getExpandLess()
                        else InfoKt.getExpandMore(), null, null, 0L, impl, 48, 12
                    )
                } else {
                    impl.skipToGroupEnd()
                }
                unit
            }
            5 -> {
                val impl = composer as ComposerImpl
                val flags = changed as Int
                if (impl.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // Unlike case 3, this slot is not keyed on impl.changed(state). The action is
                    // created on the first composition and kept even if a different state object
                    // is passed later.
                    var fileSysAction = impl.rememberedValue()
                    if (fileSysAction === empty) {
                        fileSysAction = ExtensionViewScreenKtExternalSyntheticLambda7(state, 10)
                        impl.updateRememberedValue(fileSysAction)
                    }
                    // Selected when state equals Backup.Destination.FILE_SYS. The second item
                    // compares against SHARE_INTENT.
                    OtherScreenKt.RadioListItem(
                        fileSysAction as Function0<Unit>,
                        state.value == Backup.Destination.FILE_SYS,
                        ResourcesKt.stringRes(
                            R.string.backup_and_restore__back_up__destination_file_sys,
                            arrayOf<Pair<*, *>>(), impl, 0
                        ), null, impl, 6, 8
                    )
                    var shareAction = impl.rememberedValue()
                    if (shareAction === empty) {
                        shareAction = ExtensionViewScreenKtExternalSyntheticLambda7(state, 11)
                        impl.updateRememberedValue(shareAction)
                    }
                    OtherScreenKt.RadioListItem(
                        shareAction as Function0<Unit>,
                        state.value == Backup.Destination.SHARE_INTENT,
                        ResourcesKt.stringRes(
                            R.string.backup_and_restore__back_up__destination_share_intent,
                            arrayOf<Pair<*, *>>(), impl, 0
                        ), null, impl, 6, 8
                    )
                } else {
                    impl.skipToGroupEnd()
                }
                unit
            }
            6 -> {
                val impl = composer as ComposerImpl
                val flags = changed as Int
                if (impl.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // Uses the same once-only caching as case 5. The two items select
                    // ImportStrategy.Merge and ImportStrategy.Erase.
                    var mergeAction = impl.rememberedValue()
                    if (mergeAction === empty) {
                        mergeAction = ExtensionViewScreenKtExternalSyntheticLambda7(state, 12)
                        impl.updateRememberedValue(mergeAction)
                    }
                    OtherScreenKt.RadioListItem(
                        mergeAction as Function0<Unit>,
                        state.value == ImportStrategy.Merge,
                        ResourcesKt.stringRes(
                            R.string.backup_and_restore__restore__mode_merge, arrayOf<Pair<*, *>>(),
                            impl, 0
                        ), null, impl, 6, 8
                    )
                    var eraseAction = impl.rememberedValue()
                    if (eraseAction === empty) {
                        eraseAction = ExtensionViewScreenKtExternalSyntheticLambda7(state, 13)
                        impl.updateRememberedValue(eraseAction)
                    }
                    OtherScreenKt.RadioListItem(
                        eraseAction as Function0<Unit>,
                        state.value == ImportStrategy.Erase,
                        ResourcesKt.stringRes(
                            R.string.backup_and_restore__restore__mode_erase_and_overwrite,
                            arrayOf<Pair<*, *>>(), impl, 0
                        ), null, impl, 6, 8
                    )
                } else {
                    impl.skipToGroupEnd()
                }
                unit
            }
            7 -> {
                val impl = composer as ComposerImpl
                val flags = changed as Int
                if (impl.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // The click action is keyed on the state object, as in case 3.
                    val changedState = impl.changed(state)
                    var action = impl.rememberedValue()
                    if (changedState || action === empty) {
                        action = PoluslovoActionRowKtExternalSyntheticLambda2(state, 16)
                        impl.updateRememberedValue(action)
                    }
                    val onClick = action as Function0<Unit>
                    // The "Tune" icon is built once and cached.
                    var vector: ImageVector? = InfoKt._tune
                    // Only a call that finds InfoKt._tune null builds the 24 by 24 vector with a
                    // black fill and stores it. Later calls skip all of the path work.
                    if (vector == null) {
                        val vectorBuilder = `ImageVector$Builder`(
                            "Filled.Tune", 24.0f, 24.0f, 24.0f,
                            24.0f, 0L, 0, false, 96
                        )
                        val color = SolidColor(Color.Black)
                        val pathBuilder = PathBuilder()
                        pathBuilder.moveTo(3.0f, 17.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.horizontalLineToRelative(6.0f)
                        pathBuilder.verticalLineToRelative(-2.0f)
                        `IntIntPair$$ExternalSyntheticOutline0`.m(pathBuilder, 3.0f, 17.0f, 3.0f, 5.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.horizontalLineToRelative(10.0f)
                        pathBuilder.lineTo(13.0f, 5.0f)
                        `IntIntPair$$ExternalSyntheticOutline0`.m(pathBuilder, 3.0f, 5.0f, 13.0f, 21.0f)
                        pathBuilder.verticalLineToRelative(-2.0f)
                        pathBuilder.horizontalLineToRelative(8.0f)
                        pathBuilder.verticalLineToRelative(-2.0f)
                        pathBuilder.horizontalLineToRelative(-8.0f)
                        pathBuilder.verticalLineToRelative(-2.0f)
                        pathBuilder.horizontalLineToRelative(-2.0f)
                        pathBuilder.verticalLineToRelative(6.0f)
                        pathBuilder.horizontalLineToRelative(2.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(7.0f, 9.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.lineTo(3.0f, 11.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.horizontalLineToRelative(4.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.horizontalLineToRelative(2.0f)
                        pathBuilder.lineTo(9.0f, 9.0f)
                        pathBuilder.lineTo(7.0f, 9.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(21.0f, 13.0f)
                        pathBuilder.verticalLineToRelative(-2.0f)
                        pathBuilder.lineTo(11.0f, 11.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.horizontalLineToRelative(10.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(15.0f, 9.0f)
                        pathBuilder.horizontalLineToRelative(2.0f)
                        pathBuilder.lineTo(17.0f, 7.0f)
                        pathBuilder.horizontalLineToRelative(4.0f)
                        pathBuilder.lineTo(21.0f, 5.0f)
                        pathBuilder.horizontalLineToRelative(-4.0f)
                        pathBuilder.lineTo(17.0f, 3.0f)
                        pathBuilder.horizontalLineToRelative(-2.0f)
                        pathBuilder.verticalLineToRelative(6.0f)
                        pathBuilder.close()
                        // Every subpath goes into a single path list with the same solid black
                        // fill.
                        `ImageVector$Builder`.`addPath_oIyEayM$default`(vectorBuilder, pathBuilder.list, color)
                        vector = vectorBuilder.build()
                        InfoKt._tune = vector
                    }
                    // vector cannot be null here, because it was either read from the cache or
                    // just built.
                    StateKt.FlorisIconButton_V_9fs2A(onClick, null, vector!!, false, null, 0L, impl, 0, 58)
                } else {
                    impl.skipToGroupEnd()
                }
                unit
            }
            8 -> {
                val impl = composer as ComposerImpl
                // Cases 8 to 10 only wrap the Boolean read in a replace group. startReplaceGroup
                // and end(false) must stay paired, and each case uses its own fixed key so the
                // groups stay distinct.
                impl.startReplaceGroup(1099442610)
                val value = state.value as Boolean
                impl.end(false)
                value
            }
            9 -> {
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(-1137766328)
                val value = state.value as Boolean
                impl.end(false)
                value
            }
            10 -> {
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(-451402753)
                val value = state.value as Boolean
                impl.end(false)
                value
            }
            11 -> {
                val scope = receiver as RowScope
                val impl = composer as ComposerImpl
                var flags = changed as Int
                if ((flags and 6) == 0) {
                    flags = flags or (if (impl.changed(scope)) 4 else 2)
                }
                if (impl.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                    // Draws two buttons that each get weight 1 with fill, so they split the row
                    // evenly. Their actions are created once, as in case 5.
                    var firstAction = impl.rememberedValue()
                    if (firstAction === empty) {
                        firstAction = PoluslovoActionRowKtExternalSyntheticLambda2(state, 19)
                        impl.updateRememberedValue(firstAction)
                    }
                    `ByteString$Companion`.SnyggButton(
                        null, null, firstAction as Function0<Unit>,
                        scope.weight(companion, 1.0f, true), false, null,
                        `ComposableSingletons$ClipboardInputLayoutKt`.`lambda$535561396`, impl, 12583296, 115
                    )
                    var secondAction = impl.rememberedValue()
                    if (secondAction === empty) {
                        secondAction = PoluslovoActionRowKtExternalSyntheticLambda2(state, 20)
                        impl.updateRememberedValue(secondAction)
                    }
                    val onClick = secondAction as Function0<Unit>
                    val modifier = scope.weight(companion, 1.0f, true)
                    // The second button is enabled only when state holds a non-blank string, so
                    // null, empty or whitespace-only text disables it. For example, a value of two
                    // spaces is blank and disables the button.
                    val value = state.value as String?
                    `ByteString$Companion`.SnyggButton(
                        null, null, onClick, modifier,
                        !(value == null || value.isBlank()), null,
                        `ComposableSingletons$ClipboardInputLayoutKt`.`_lambda$_333817429`, impl, 12583296, 99
                    )
                } else {
                    impl.skipToGroupEnd()
                }
                unit
            }
            else -> {
                val impl = composer as ComposerImpl
                val flags = changed as Int
                if (impl.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    val pairs = arrayOfNulls<Pair<*, *>>(1)
                    // n is 1 when state differs from QuickActionsEditorPanelKt.NoopAction and 0
                    // when it equals it. It fills the single argument of the sticky-action
                    // subheader string.
                    val count = if (state.value != QuickActionsEditorPanelKt.NoopAction) 1 else 0
                    pairs[0] = Pair("n", count)
                    QuickActionsEditorPanelKt.Subheader(
                        ResourcesKt.stringRes(
                            R.string.quick_actions_editor__subheader_sticky_action,
                            pairs, impl, 0
                        ), null, impl, 0
                    )
                } else {
                    impl.skipToGroupEnd()
                }
                unit
            }
        }
    }
}
