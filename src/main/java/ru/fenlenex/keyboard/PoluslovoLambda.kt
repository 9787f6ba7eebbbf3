/*
 * Turns one Function2 object into one of many Compose UI bodies, chosen by the integer classId
 * fixed at construction. The covered UI includes activity screens, devtools overlays, settings
 * screens, tutorial demos and parts of the keyboard window. Callers invoke it with a ComposerImpl
 * as the first argument. The second argument is an Int of change flags in the cases that read it,
 * and is ignored in cases that only forward to another composable. The target is cast to the type
 * the chosen case needs, so classId and target must be paired correctly when the object is built,
 * or the cast throws ClassCastException when that case runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(InternalComposeApi::class)

package ru.fenlenex.keyboard

import android.graphics.drawable.Drawable
import androidx.compose.foundation.`IndicationKt$$ExternalSyntheticLambda1`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.INSTANCE
import androidx.compose.foundation.layout.align
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.icons.filled.InfoKt
import androidx.compose.material.icons.filled.getHelpOutline
import androidx.compose.material.icons.filled.getTouchApp
import androidx.compose.material3.CheckboxKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.`TabKt$$ExternalSyntheticLambda0`
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.UpdaterStandIn as Updater
import androidx.compose.runtime.currentCompositionLocalScope
import androidx.compose.runtime.end
import androidx.compose.runtime.internal.Thread_jvmKt
import androidx.compose.runtime.saveable.SaverKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.room.`RoomDatabase$closeBarrier$1`
import coil3.util.DrawableUtils
import kotlin.jvm.internal.Ref
import kotlin.reflect.full.KClasses
import kotlin.text.RegexKt
import org.fennetec.lib.compose.ResourcesKt
import org.fennetec.lib.compose.ScrollableModifiersKt
import org.fennetec.lib.compose.StateKt
import org.fennetec.lib.compose.`florisHorizontalScroll_eqLRuRQ$default`
import org.fennetec.lib.snygg.ui.SnyggUiKtLambda
import ru.fenlenex.keyboard.app.devtools.DevtoolsLastLayoutComputationOverlay
import ru.fenlenex.keyboard.app.devtools.DevtoolsStylesheetFailedToLoadOverlay
import ru.fenlenex.keyboard.app.ext.FileInfoView
import ru.fenlenex.keyboard.app.settings.dictionary.UserDictionaryScreen
import ru.fenlenex.keyboard.app.settings.dictionary.UserDictionaryType
import ru.fenlenex.keyboard.app.settings.localization.LanguagePackManagerScreen
import ru.fenlenex.keyboard.app.settings.localization.LanguagePackManagerScreenAction
import ru.fenlenex.keyboard.app.settings.media.ShouldDelete
import ru.fenlenex.keyboard.app.settings.theme.ThemeManagerScreen
import ru.fenlenex.keyboard.app.settings.theme.ThemeManagerScreenAction
import ru.fenlenex.keyboard.app.setup.TutorialAction
import ru.fenlenex.keyboard.app.setup.TutorialDemoState
import ru.fenlenex.keyboard.ime.keyboard.DebugLayoutComputationResult
import ru.fenlenex.keyboard.ime.nlp.NlpManagerCoroutine
import ru.fenlenex.keyboard.ime.popup.PopupUiController
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoLanguage
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoPresets
import ru.fenlenex.keyboard.ime.theme.ThemeManager
import ru.fenlenex.keyboard.ime.window.ImeWindowController
import ru.fenlenex.keyboard.ime.window.imeWindowMoveHandle
import ru.fenlenex.keyboard.lib.cache.CacheManager
import ru.fenlenex.keyboard.lib.compose.FlorisScreen
import ru.fenlenex.keyboard.lib.compose.FlorisScreenScopeImpl
import ru.fenlenex.keyboard.lib.compose.PreviewFieldController
import ru.fenlenex.keyboard.lib.compose.PreviewKeyboardField
import ru.fenlenex.keyboard.lib.ext.ExtensionLambda

/**
 * Both fields are read-only, so a given instance always renders the same case against the same
 * target object on every invocation.
 */
class PoluslovoLambda(
    private val classId: Int,
    private val target: Any?,
) : Function2<Any?, Any?, Any?> {

    // The first argument is not used.
    constructor(ignored: Int, classId: Int, target: Any?) : this(classId, target)

    /**
     * Every branch returns Unit. The casts of firstArg, secondArg and target happen inside each
     * branch, so a mismatched argument fails only when that branch actually runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(firstArg: Any?, secondArg: Any?): Any? {
        // Values 0 through 22 select explicit cases. Any other value, including negatives, falls
        // to the else branch, which expects a FlorisScreenScopeImpl target.
        return when (classId) {
        // Builds the preset screen: three saveable UI states, the shared preset list and a close
        // action wrapped in PoluslovoScreen.
        0 -> {
            val composer = firstArg as ComposerImpl
            val changed = secondArg as Int
            val activity = target as PoluslovoPresetActivity
            // When the low two bits of changed equal 2, the call is marked unchanged and the
            // composer may skip the body. In that case skipToGroupEnd keeps the previous output.
            // Any other value, such as 0 or 1, runs the body.
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                // On first composition the slot holds Composer.Companion.Empty, so the initializer
                // is built and stored. Later recompositions read back the stored instance, so
                // rememberSaveable keeps receiving the same Function0.
                val nameInitializer = composer.rememberedValue()
                    .let { slotValue -> if (slotValue === Composer.Companion.Empty) { SnyggUiKtLambda(7).also { composer.updateRememberedValue(it) } } else slotValue }
                // The empty inputs array means this state is never reset by changed inputs.
                // rememberSaveable keeps it across recomposition and restores it from saved
                // instance state after the activity is recreated.
                val nameState = SaverKt.rememberSaveable(emptyArray<Any>(), nameInitializer as Function0<*>, composer, 48) as MutableState<*>
                
                val instructionInitializer = composer.rememberedValue()
                    .let { slotValue -> if (slotValue === Composer.Companion.Empty) { SnyggUiKtLambda(8).also { composer.updateRememberedValue(it) } } else slotValue }
                val instructionState = SaverKt.rememberSaveable(emptyArray<Any>(), instructionInitializer as Function0<*>, composer, 48) as MutableState<*>
                
                val editingInitializer = composer.rememberedValue()
                    .let { slotValue -> if (slotValue === Composer.Companion.Empty) { SnyggUiKtLambda(9).also { composer.updateRememberedValue(it) } } else slotValue }
                // The three states are created in a fixed order because the slot table matches
                // remembered values by position. Reordering them would hand each state another
                // state's stored initializer.
                val editingIndex = SaverKt.rememberSaveable(emptyArray<Any>(), editingInitializer as Function0<*>, composer, 48) as MutableState<*>
                
                // PoluslovoPresets holds the list process-wide. For example, a second launch of
                // this activity finds initialized already true, keeps the current value and does
                // not reload from storage.
                val presetsState = PoluslovoPresets.mutableCurrent
                val isInitialized = PoluslovoPresets.initialized
                if (!isInitialized) {
                    // The list loads synchronously before the content lambda is built, so the
                    // first frame already sees the loaded presets.
                    presetsState.value = PoluslovoPresets.load(activity)
                    PoluslovoPresets.initialized = true
                }
                // This is true when a different activity object arrives, for example after
                // recreation. The close action is then rebuilt against the new instance rather
                // than reused from the slot.
                val changedInstance = composer.changedInstance(activity)
                // The stored object is bound to the activity's finish method and is passed below
                // as the screen's () -> Unit argument.
                val finish = composer.rememberedValue()
                    .let { slotValue -> if (changedInstance || slotValue === Composer.Companion.Empty) { `RoomDatabase$closeBarrier$1`(0, activity, PoluslovoPresetActivity::class.java, "finish", "finish()V", 0, 0, 7).also { composer.updateRememberedValue(it) } } else slotValue }
                
                val label = "\u041c\u043e\u0438 \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u044f"
                // The fixed key keeps one composable lambda instance across recompositions, while
                // its captured states and activity are refreshed on each pass.
                val composable = Thread_jvmKt.rememberComposableLambda(757888093, PoluslovoPresetContentLambda(nameState, instructionState, activity, editingIndex, presetsState), composer)
                PoluslovoScreen(label, finish as () -> Unit, composable, composer, 390)
                Unit
            } else {
                composer.skipToGroupEnd()
                Unit
            }
        }

        // Builds the keyboard preview screen: saveable preview text, a remembered FocusRequester
        // and an effect that starts once.
        1 -> {
            val composer = firstArg as ComposerImpl
            val changed = secondArg as Int
            val activity = target as PoluslovoPreviewActivity
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                val textInitializer = composer.rememberedValue()
                    .let { slotValue -> if (slotValue === Composer.Companion.Empty) { SnyggUiKtLambda(10).also { composer.updateRememberedValue(it) } } else slotValue }
                val previewText = SaverKt.rememberSaveable(emptyArray<Any>(), textInitializer as Function0<*>, composer, 48) as MutableState<*>
                // Remembering keeps a single FocusRequester for the life of this group. The
                // content lambda and the launched effect therefore share one requester.
                val focusRequester = composer.rememberedValue()
                    .let { slotValue -> if (slotValue === Composer.Companion.Empty) { FocusRequester().also { composer.updateRememberedValue(it) } } else slotValue } as FocusRequester
                
                val changedInstance = composer.changedInstance(activity)
                val finish = composer.rememberedValue()
                    .let { slotValue -> if (changedInstance || slotValue === Composer.Companion.Empty) { `RoomDatabase$closeBarrier$1`(0, activity, PoluslovoPreviewActivity::class.java, "finish", "finish()V", 0, 0, 8).also { composer.updateRememberedValue(it) } } else slotValue }
                
                val label = "\u041f\u043e\u043f\u0440\u043e\u0431\u043e\u0432\u0430\u0442\u044c \u043a\u043b\u0430\u0432\u0438\u0430\u0442\u0443\u0440\u0443"
                val composable = Thread_jvmKt.rememberComposableLambda(1683588811, `TabKt$$ExternalSyntheticLambda0`(12, previewText, focusRequester), composer)
                PoluslovoScreen(label, finish as () -> Unit, composable, composer, 390)
                
                // The effect object is created only on first composition, and it captures the same
                // focusRequester used by the content.
                val focusEffect = composer.rememberedValue()
                    .let { slotValue -> if (slotValue === Composer.Companion.Empty) { FlorisImeServiceLaunchLambda(focusRequester, null, 4).also { composer.updateRememberedValue(it) } } else slotValue }
                // Because the key is Unit, the effect starts once when this group enters
                // composition and is not restarted on later recompositions.
                Updater.LaunchedEffect(composer, Unit, focusEffect as Function2<Any?, Any?, Any?>)
                Unit
            } else {
                composer.skipToGroupEnd()
                Unit
            }
        }

        // Builds the privacy screen. It has no local state, only the close action and content
        // built from the activity.
        2 -> {
            val composer = firstArg as ComposerImpl
            val changed = secondArg as Int
            val activity = target as PoluslovoPrivacyActivity
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                val changedInstance = composer.changedInstance(activity)
                val finish = composer.rememberedValue()
                    .let { slotValue -> if (changedInstance || slotValue === Composer.Companion.Empty) { `RoomDatabase$closeBarrier$1`(0, activity, PoluslovoPrivacyActivity::class.java, "finish", "finish()V", 0, 0, 9).also { composer.updateRememberedValue(it) } } else slotValue }
                
                val label = "\u041a\u043e\u043d\u0442\u0435\u043a\u0441\u0442 \u0438 \u043f\u0440\u0438\u0432\u0430\u0442\u043d\u043e\u0441\u0442\u044c"
                val composable = Thread_jvmKt.rememberComposableLambda(-1502570677, `IndicationKt$$ExternalSyntheticLambda1`(14, activity), composer)
                PoluslovoScreen(label, finish as () -> Unit, composable, composer, 390)
                Unit
            } else {
                composer.skipToGroupEnd()
                Unit
            }
        }

        // Builds the voice permission screen with the same close-action and content pattern as the
        // privacy case.
        3 -> {
            val composer = firstArg as ComposerImpl
            val changed = secondArg as Int
            val activity = target as PoluslovoVoicePermissionActivity
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                val changedInstance = composer.changedInstance(activity)
                val finish = composer.rememberedValue()
                    .let { slotValue -> if (changedInstance || slotValue === Composer.Companion.Empty) { `RoomDatabase$closeBarrier$1`(0, activity, PoluslovoVoicePermissionActivity::class.java, "finish", "finish()V", 0, 0, 10).also { composer.updateRememberedValue(it) } } else slotValue }
                
                val label = "\u0413\u043e\u043b\u043e\u0441 \u2192 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435"
                val composable = Thread_jvmKt.rememberComposableLambda(-2018096423, `IndicationKt$$ExternalSyntheticLambda1`(15, activity), composer)
                PoluslovoScreen(label, finish as () -> Unit, composable, composer, 390)
                Unit
            } else {
                composer.skipToGroupEnd()
                Unit
            }
        }

        // Forwards to the layout overlay and ignores secondArg. The callee's flags are built from
        // the constant 1 instead.
        4 -> {
            val composer = firstArg as ComposerImpl
            val result = target as DebugLayoutComputationResult
            DevtoolsLastLayoutComputationOverlay(result, composer, Updater.updateChangedFlags(1))
            Unit
        }

        // Forwards to the stylesheet failure overlay and ignores secondArg, in the same way as the
        // layout overlay case.
        5 -> {
            val composer = firstArg as ComposerImpl
            val failure = target as ThemeManager.LoadFailure
            DevtoolsStylesheetFailedToLoadOverlay(failure, composer, Updater.updateChangedFlags(1))
            Unit
        }

        // Renders the stack trace of a failed Result in the color scheme's error color.
        6 -> {
            val composer = firstArg as ComposerImpl
            val changed = secondArg as Int
            val result = target as Result<*>
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                // Mask 7 marks all three optional parameters as defaulted, so only
                // Modifier.Companion is supplied.
                val scrollable = ScrollableModifiersKt.`florisHorizontalScroll_eqLRuRQ$default`(Modifier.Companion, null, 0.0f, 7)
                // Mask 2 defaults the vertical padding. This gives 16 on the horizontal sides and
                // the default value vertically.
                val paddingModifier = OffsetKt.`padding_VpY3zN4$default`(scrollable, 16f, 0.0f, 2)
                val exceptionOrNull = result.exceptionOrNull()
                // A successful Result has no exception, so the literal text "null" is shown
                // instead of a trace.
                val stackTrace = if (exceptionOrNull != null) exceptionOrNull.stackTraceToString() else "null"
                val bodyMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium
                TextKt.Text_Nvy7gAk(stackTrace, paddingModifier, (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).error, 0L, FontStyle(1), null, null, 0L, null, null, 0L, 0, false, 0, 0, bodyMedium, composer, 0, 0, 131032)
                Unit
            } else {
                composer.skipToGroupEnd()
                Unit
            }
        }

        7 -> {
            val composer = firstArg as ComposerImpl
            val fileInfo = target as CacheManager.FileInfo
            FileInfoView(fileInfo, composer, Updater.updateChangedFlags(1))
            Unit
        }

        // Emits a Row layout node whose only child is a tri-state checkbox showing the target
        // state. The onClick position is passed as null.
        8 -> {
            val composer = firstArg as ComposerImpl
            val changed = secondArg as Int
            val state = target as ToggleableState
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                // Row layout node holding a single tri-state checkbox
                val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
                // The composite key hash, the local scope and the materialized modifier are read
                // before the node starts, because the Updater calls below apply them to that node.
                val hashCode = composer.compositeKeyHashCode.hashCode()
                val map = composer.currentCompositionLocalScope()
                val modifier = AbsoluteAlignment.materializeModifier(composer, Modifier.Companion)
                val constructor = ComposeUiNode.Companion.Constructor
                // On first insertion a new node is created from the constructor. On recomposition
                // the existing node is reused.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                // set_impl applies a value when the node is new or the value differs from last
                // time, while init_impl applies only when the node is first created. This is why
                // the key hash is written once.
                Updater.set_impl(composer, rowPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                Updater.set_impl(composer, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                Updater.init_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, modifier, ComposeUiNode.Companion.SetModifier)
                // An empty replace group is opened and closed before the child, so the group
                // structure stays the same on every pass.
                composer.startReplaceGroup(2138022666)
                composer.end(false)
                CheckboxKt.TriStateCheckbox(state, null, false, null, composer, 48)
                // The true flag closes the node group opened by startReusableNode.
                composer.end(true)
                Unit
            } else {
                composer.skipToGroupEnd()
                Unit
            }
        }

        9 -> {
            val composer = firstArg as ComposerImpl
            val type = target as UserDictionaryType
            UserDictionaryScreen(type, composer, Updater.updateChangedFlags(1))
            Unit
        }

        10 -> {
            val composer = firstArg as ComposerImpl
            val action = target as LanguagePackManagerScreenAction
            LanguagePackManagerScreen(action, composer, Updater.updateChangedFlags(1))
            Unit
        }

        // Shows the reset confirmation text, naming either pinned emojis or the emoji history.
        11 -> {
            val composer = firstArg as ComposerImpl
            val changed = secondArg as Int
            val shouldDelete = target as ShouldDelete
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                // Each branch uses its own replace-group key, so toggling pinned replaces the
                // group's contents instead of updating them in place.
                if (shouldDelete.pinned) {
                    composer.startReplaceGroup(1475346616)
                    val args = Pair<String, Any?>("name", "pinned emojis")
                    // The pair fills the name placeholder of the shared reset-confirm string
                    // resource.
                    val stringRes = ResourcesKt.stringRes(R.string.action__reset_confirm_message, arrayOf(args), composer, 0)
                    TextKt.Text_Nvy7gAk(stringRes, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                    composer.end(false)
                    Unit
                } else {
                    composer.startReplaceGroup(1475465656)
                    val args = Pair<String, Any?>("name", "emoji history")
                    val stringRes = ResourcesKt.stringRes(R.string.action__reset_confirm_message, arrayOf(args), composer, 0)
                    TextKt.Text_Nvy7gAk(stringRes, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                    composer.end(false)
                    Unit
                }
            } else {
                composer.skipToGroupEnd()
                Unit
            }
        }

        // Emits a Column node with the error's message followed by a fixed stylesheet-error
        // description.
        12 -> {
            val composer = firstArg as ComposerImpl
            val changed = secondArg as Int
            val error = target as Throwable
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                // Column layout node with the error message and its description
                val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val hashCode = composer.compositeKeyHashCode.hashCode()
                val map = composer.currentCompositionLocalScope()
                val modifier = AbsoluteAlignment.materializeModifier(composer, Modifier.Companion)
                val constructor = ComposeUiNode.Companion.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, columnPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                Updater.set_impl(composer, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                Updater.init_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, modifier, ComposeUiNode.Companion.SetModifier)
                // Mask 7 defaults start, top and end, leaving only 8 as bottom padding under the
                // message.
                val paddingModifier = OffsetKt.`padding_qDBjuR0$default`(Modifier.Companion, 0.0f, 0.0f, 0.0f, 8f, 7)
                // A Throwable with no message produces the text "null" here.
                val message = error.message.toString()
                TextKt.Text_Nvy7gAk(message, paddingModifier, 0L, 0L, FontStyle(1), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 262108)
                TextKt.Text_Nvy7gAk(ResourcesKt.stringRes(R.string.settings__theme_editor__stylesheet_error_description, emptyArray<Pair<String, Any?>>(), composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                composer.end(true)
                Unit
            } else {
                composer.skipToGroupEnd()
                Unit
            }
        }

        13 -> {
            val composer = firstArg as ComposerImpl
            val changed = secondArg as Int
            val controller = target as PreviewFieldController
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                PreviewKeyboardField(controller, null, null, composer, 0)
                Unit
            } else {
                composer.skipToGroupEnd()
                Unit
            }
        }

        14 -> {
            val composer = firstArg as ComposerImpl
            val action = target as ThemeManagerScreenAction
            ThemeManagerScreen(action, composer, Updater.updateChangedFlags(1))
            Unit
        }

        // Shows an icon sized 32. It uses the drawable held in the ref, or a help-outline icon
        // when the ref is empty.
        15 -> {
            val composer = firstArg as ComposerImpl
            val changed = secondArg as Int
            val ref = target as Ref.ObjectRef<*>
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                // The ref's element is read at composition time. A value set later takes effect
                // only when this lambda is composed again.
                if (ref.element != null) {
                    composer.startReplaceGroup(196390607)
                    // Mask 11 (1+2+8) defaults start, top and bottom, so only the end side gets 8
                    // of padding.
                    val paddingModifier = OffsetKt.`padding_qDBjuR0$default`(Modifier.Companion, 0.0f, 0.0f, 8f, 0.0f, 11)
                    val requiredSize = SizeKt.requiredSize_3ABfNKs(paddingModifier, 32f)
                    val drawable = ref.element as Drawable
                    StateKt.FlorisCanvasIcon(drawable, requiredSize, composer, 48)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(196727112)
                    val paddingModifier = OffsetKt.`padding_qDBjuR0$default`(Modifier.Companion, 0.0f, 0.0f, 8f, 0.0f, 11)
                    val requiredSize2 = SizeKt.requiredSize_3ABfNKs(paddingModifier, 32f)
                    IconKt.Icon_ww6aTOc_2(InfoKt.getHelpOutline(), null, requiredSize2, 0L, composer, 432, 8)
                    composer.end(false)
                }
                Unit
            } else {
                composer.skipToGroupEnd()
                Unit
            }
        }

        // Draws the tutorial's message field text with a vertical bar as a fake cursor.
        16 -> {
            val composer = firstArg as ComposerImpl
            val changed = secondArg as Int
            val state = target as TutorialDemoState
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                val text: String
                // Empty text shows the placeholder literal with no cursor bar.
                if (state.text.isEmpty()) {
                    text = "Ваше сообщение"
                } else {
                    val currentText = state.text
                    // When the cursor has moved and there are at least two characters, the bar
                    // goes two characters from the end: "hello" becomes "hel│lo". Otherwise the
                    // bar is appended: "hello" becomes "hello│", and a single "a" becomes "a│"
                    // even if the cursor moved.
                    if (state.cursorMoved && currentText.length >= 2) {
                        val dropLast = currentText.dropLast(2)
                        val takeLast = currentText.takeLast(2)
                        text = dropLast + "\u2502" + takeLast
                    } else {
                        text = currentText + "\u2502"
                    }
                }
                // Fills the full width with 14 of padding on every side.
                val paddingModifier = OffsetKt.padding_3ABfNKs(SizeKt.FillWholeMaxWidth, 14f)
                TextKt.Text_Nvy7gAk(text, paddingModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.consume(TypographyKt.LocalTypography) as Typography).bodyLarge, composer, 48, 0, 131068)
                Unit
            } else {
                composer.skipToGroupEnd()
                Unit
            }
        }

        // Emits a padded Box holding a fixed sample message, plus a touch icon only for the
        // clip-menu step.
        17 -> {
            val composer = firstArg as ComposerImpl
            val changed = secondArg as Int
            val action = target as TutorialAction
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                // Box layout node with the sample message and an optional touch hint
                val paddingModifier = OffsetKt.padding_3ABfNKs(Modifier.Companion, 14f)
                // TopStart alignment with false for propagating minimum constraints gives a Box
                // policy that maybeCachedBoxMeasurePolicy can return from its cache.
                val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val hashCode = composer.compositeKeyHashCode.hashCode()
                val map = composer.currentCompositionLocalScope()
                val modifier = AbsoluteAlignment.materializeModifier(composer, paddingModifier)
                val constructor = ComposeUiNode.Companion.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, boxPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                Updater.set_impl(composer, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                Updater.init_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, modifier, ComposeUiNode.Companion.SetModifier)
                TextKt.Text_Nvy7gAk("Привет! Сможешь приехать завтра?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                // Only CLIP_MENU adds the 26-sized touch icon, aligned to the Box's bottom-end
                // corner and tinted with the primary color.
                if (action == TutorialAction.CLIP_MENU) {
                    composer.startReplaceGroup(743842040)
                    val touchApp = KClasses.getTouchApp()
                    val alignment = Alignment.BottomEnd
                    val sizeModifier = SizeKt.size_3ABfNKs(BoxScopeInstance.INSTANCE.align(Modifier.Companion, alignment), 26f)
                    IconKt.Icon_ww6aTOc_2(touchApp, "Удержание клипа", sizeModifier, (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).primary, composer, 48, 0)
                    composer.end(false)
                } else {
                    // The other branch opens and closes an empty group under its own key, so both
                    // branches leave a group in the same position.
                    composer.startReplaceGroup(1584430132)
                    composer.end(false)
                }
                composer.end(true)
                Unit
            } else {
                composer.skipToGroupEnd()
                Unit
            }
        }

        // Forwards to the controller's popup rendering and ignores secondArg. Note that the flags
        // come before the composer in this call.
        18 -> {
            val composer = firstArg as ComposerImpl
            val controller = target as PopupUiController
            controller.RenderPopups(Updater.updateChangedFlags(1), composer)
            Unit
        }

        // Shows the language's name property as plain text.
        19 -> {
            val composer = firstArg as ComposerImpl
            val changed = secondArg as Int
            val language = target as PoluslovoLanguage
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                TextKt.Text_Nvy7gAk(language.name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                Unit
            } else {
                composer.skipToGroupEnd()
                Unit
            }
        }

        // Draws the drag icon with a modifier built from the window controller. The modifier is
        // attached to the themed icon element named "window-move-handle".
        20 -> {
            val composer = firstArg as ComposerImpl
            val changed = secondArg as Int
            val controller = target as ImeWindowController
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                val vectorResource = DrawableUtils.vectorResource(R.drawable.ic_drag_pan, 6, composer)
                val imeWindowModifier = imeWindowMoveHandle(Modifier.Companion, controller, ExtensionLambda(7))
                RegexKt.SnyggIcon("window-move-handle", null, null, imeWindowModifier, vectorResource, null, composer, 6, 38)
                Unit
            } else {
                composer.skipToGroupEnd()
                Unit
            }
        }

        // Starts a coroutine effect that depends on the current layout direction and the target
        // Lazy.
        21 -> {
            val composer = firstArg as ComposerImpl
            val changed = secondArg as Int
            val lazy = target as Lazy<*>
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                val layoutDirection = composer.consume(CompositionLocalsKt.LocalLayoutDirection) as LayoutDirection
                // The effect object is rebuilt when a different Lazy instance arrives or the
                // direction's ordinal changes. For example, switching from Ltr to Rtl changes the
                // ordinal from 0 to 1.
                val changedEffect = composer.changedInstance(lazy) or composer.changed(layoutDirection.ordinal)
                var rememberedEffect = composer.rememberedValue()
                if (changedEffect || rememberedEffect === Composer.Companion.Empty) {
                    val effect = NlpManagerCoroutine(layoutDirection, lazy, null, 18)
                    composer.updateRememberedValue(effect)
                    rememberedEffect = effect
                }
                // The effect is keyed on the direction, so it restarts when the direction changes.
                // It starts once on first composition.
                Updater.LaunchedEffect(composer, layoutDirection, rememberedEffect as Function2<Any?, Any?, Any?>)
                Unit
            } else {
                composer.skipToGroupEnd()
                Unit
            }
        }

        // Passes the Function3 to FlorisScreen with flags built from 7, and ignores secondArg.
        22 -> {
            val composer = firstArg as ComposerImpl
            val fn = target as Function3<*, *, *, *>
            FlorisScreen(fn, composer, Updater.updateChangedFlags(7))
            Unit
        }

        else -> {
            // The fallback for every unlisted classId asks the screen scope to render itself, with
            // flags built from 1 and secondArg unused.
            val composer = firstArg as ComposerImpl
            val scope = target as FlorisScreenScopeImpl
            scope.Render(Updater.updateChangedFlags(1), composer)
            Unit
        }
    }
    }
}
