/*
 * Holds the values for one of two composable bodies and draws that body when invoked with a
 * receiver, a composer and change flags. The first constructor sets classId to 0 and stores an
 * extension workspace, per-field text states, validation results and a show-errors state. For that
 * mode, invoke builds a padded column of labelled text fields with a back handler. The second
 * constructor sets classId to 1 and fills the same fields with clipboard panel values: a header
 * row, an optional expandable list section, an optional text editor, an optional message, and a
 * weighted Box that holds the content view and an open-item overlay. Each field is written by both
 * constructors with values of different types, and invoke casts it back to the type its branch
 * expects. Each node and group started on a path of invoke is ended on that same path before it
 * returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package ru.fenlenex.keyboard.app.ext

import android.content.Context
import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.`SliderKt$$ExternalSyntheticLambda0`
import androidx.compose.material3.`TabKt$$ExternalSyntheticLambda0`
import androidx.compose.material3.TimePickerSyntheticLambda11
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda7`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.UpdaterStandIn as Updater
import androidx.compose.runtime.currentCompositionLocalScope
import androidx.compose.runtime.end
import androidx.compose.runtime.internal.Thread_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import coil3.ImageLoader
import kotlin.math.MathKt
import kotlin.text.UStringsKt
import kotlinx.coroutines.CoroutineScope
import okio.`ByteString$Companion`
import okio.Okio
import org.fennetec.lib.compose.ResourcesKt
import org.fennetec.lib.compose.ScrollableModifiersKt
import org.fennetec.lib.snygg.ui.`SnyggRowKt$$ExternalSyntheticLambda0`
import ru.fenlenex.keyboard.PoluslovoPrivacyActivityKtExternalSyntheticLambda11
import ru.fenlenex.keyboard.R
import ru.fenlenex.keyboard.ime.clipboard.ClipboardHistory
import ru.fenlenex.keyboard.ime.clipboard.`ClipboardInputLayoutKt$$ExternalSyntheticLambda29`
import ru.fenlenex.keyboard.ime.clipboard.`ClipboardInputLayoutKt$$ExternalSyntheticLambda39`
import ru.fenlenex.keyboard.ime.clipboard.`ClipboardInputLayoutKt$$ExternalSyntheticLambda6`
import ru.fenlenex.keyboard.ime.clipboard.`ComposableSingletons$ClipboardInputLayoutKt`
import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem
import ru.fenlenex.keyboard.ime.keyboard.FlorisImeSizing
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoActionRowKtExternalSyntheticLambda2
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoAiController
import ru.fenlenex.keyboard.lib.ValidationResult
import ru.fenlenex.keyboard.lib.cache.CacheManager

/**
 * Implements Function3 so callers can invoke it like a composable lambda that takes a receiver, a
 * Composer and an Int of change flags. All three arrive as Any? and are cast inside invoke, so
 * passing another Composer type or a non-Int flag value throws ClassCastException.
 */
class `ExtensionEditScreenKt$$ExternalSyntheticLambda20` : Function3<Any?, Any?, Any?, Any> {
    /**
     * Set to 0 by the first constructor and to 1 by the second. invoke runs the metadata branch
     * only for 0 and the clipboard branch for any other value.
     */
    @JvmField val classId: Int
    /**
     * Mode 0: the nullable editor workspace, used only to key and build the back handler callback.
     * Mode 1: a Lazy that is passed to the header row's content lambda.
     */
    @JvmField val workspaceOrKeyboardManager: Any?
    @JvmField val isCreateOrLocked: Boolean
    /**
     * Mode 0: the state holding the id String. Mode 1: the state holding the open ClipboardItem or
     * null. It drives the dimming alpha and the overlay, and it is also handed to the header,
     * history, scrollable content and overlay lambdas.
     */
    @JvmField val idOrItemState: MutableState<Any?>
    /**
     * Mode 0: the id validation result. Mode 1: an ImageLoader.Builder, passed to both the history
     * lambda and the scrollable content lambda.
     */
    @JvmField val idResultOrImageLoader: Any?
    @JvmField val versionOrTextState: MutableState<Any?>
    /**
     * Mode 0: the version validation result. Mode 1: the LazyGridState, passed only to the history
     * view lambda.
     */
    @JvmField val versionResultOrGridState: Any?
    @JvmField val titleOrExpandedState: MutableState<Any?>
    /**
     * Mode 0: the title validation result. Mode 1: a Lazy, passed to the history, scrollable
     * content and overlay lambdas.
     */
    @JvmField val titleResultOrClipboardManager: Any?
    @JvmField val descriptionOrMessageState: MutableState<Any?>
    /**
     * Mode 0: the keywords text state. Mode 1: a Boolean state that picks between the history view
     * and the scrollable column when the panel is not locked. It is also passed to the overlay
     * lambda.
     */
    @JvmField val keywordsOrToggleState: MutableState<Any?>
    /**
     * Mode 0: the homepage text state. Mode 1: the state holding a ClipboardHistory. When its all
     * list is empty, the fixed empty-history column is shown instead of the history view.
     */
    @JvmField val homepageOrHistoryState: MutableState<Any?>
    /**
     * Mode 0: the issue tracker text state, stored as Any? and cast back to MutableState at the
     * top of branch 0. Mode 1: the Android Context.
     */
    @JvmField val issueTrackerOrContext: Any?
    @JvmField val maintainersOrOcrTextState: State<Any?>
    /**
     * Mode 0: the maintainers validation result. Mode 1: the CoroutineScope, used only by the
     * scrollable content lambda.
     */
    @JvmField val maintainersResultOrScope: Any?
    @JvmField val licenseOrList: Any?
    @JvmField val licenseResultOrPrimaryClip: Any?
    @JvmField val showErrorsOrText: Any?

    constructor(
        workspace: CacheManager.ExtEditorWorkspace?,
        isCreate: Boolean,
        idState: MutableState<Any?>,
        idResult: ValidationResult?,
        versionState: MutableState<Any?>,
        versionResult: ValidationResult?,
        titleState: MutableState<Any?>,
        titleResult: ValidationResult?,
        descriptionState: MutableState<Any?>,
        keywordsState: MutableState<Any?>,
        homepageState: MutableState<Any?>,
        issueTrackerState: MutableState<Any?>,
        maintainersState: MutableState<Any?>,
        maintainersResult: ValidationResult?,
        licenseState: MutableState<Any?>,
        licenseResult: ValidationResult?,
        showErrorsState: MutableState<Any?>,
    ) {
        // Selects the metadata editor branch in invoke. The assignments that follow map each
        // argument onto the shared field whose mode-0 role matches it.
        classId = 0
        workspaceOrKeyboardManager = workspace
        this.isCreateOrLocked = isCreate
        idOrItemState = idState
        idResultOrImageLoader = idResult
        versionOrTextState = versionState
        versionResultOrGridState = versionResult
        titleOrExpandedState = titleState
        titleResultOrClipboardManager = titleResult
        descriptionOrMessageState = descriptionState
        keywordsOrToggleState = keywordsState
        homepageOrHistoryState = homepageState
        issueTrackerOrContext = issueTrackerState
        // maintainersState goes into a field declared as read-only State. Branch 0 casts it back
        // to MutableState, and that cast holds because this constructor only accepts a
        // MutableState here.
        maintainersOrOcrTextState = maintainersState
        maintainersResultOrScope = maintainersResult
        licenseOrList = licenseState
        licenseResultOrPrimaryClip = licenseResult
        showErrorsOrText = showErrorsState
    }

    /**
     * The casts below need this suppression because each field's declared type has to cover both
     * modes. A wrong cast on a generic type is not caught at the cast itself; it only fails when
     * the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composer: Any?, changed: Any?): Any {
        // Composer.Empty is the marker that rememberedValue returns when a slot holds nothing yet.
        // Each remember block compares against it by identity, so its callback is built on the
        // first composition.
        val empty = Composer.Empty
        when (classId) {
            0 -> {
                // Extension metadata editor fields
                val workspace = workspaceOrKeyboardManager as CacheManager.ExtEditorWorkspace?
                val idResult = idResultOrImageLoader as ValidationResult?
                val versionResult = versionResultOrGridState as ValidationResult?
                val titleResult = titleResultOrClipboardManager as ValidationResult?
                val issueTrackerState = issueTrackerOrContext as MutableState<Any?>
                val maintainersState = maintainersOrOcrTextState as MutableState<Any?>
                val maintainersResult = maintainersResultOrScope as ValidationResult?
                val licenseState = licenseOrList as MutableState<Any?>
                val licenseResult = licenseResultOrPrimaryClip as ValidationResult?
                val showErrorsState = showErrorsOrText as MutableState<Any?>
                // The node and group calls below are made directly on ComposerImpl, so a caller
                // passing another Composer implementation fails at this cast.
                val composerImpl = composer as ComposerImpl
                val flags = changed as Int
                // Bits 1 and 16 of flags feed the skip test. With flags 16, 16 and 0x11 is 16, so
                // the first argument is false and the composer may skip the body. With flags 17 or
                // 0, the result is not 16 and the body runs.
                if (composerImpl.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // changedInstance compares workspace by identity with the value stored in this
                    // slot. A new workspace object, even one equal to the old, rebuilds the back
                    // callback.
                    val changedInstance = composerImpl.changedInstance(workspace)
                    var onBack = composerImpl.rememberedValue()
                    if (changedInstance || onBack === empty) {
                        // The callback is built around the current workspace, which may be null. A
                        // null workspace is remembered like any other value.
                        onBack = ExtensionEditScreenLambda40(workspace, 5)
                        composerImpl.updateRememberedValue(onBack)
                    }
                    // The callback comes from the remembered slot, so recompositions with the same
                    // workspace pass the same function instance.
                    MathKt.BackHandler(false, onBack as () -> Unit, composerImpl, 0, 1)
                    // The whole editor column uses MetaDataContentPadding, so changing that value
                    // moves every field at once.
                    val modifier = OffsetKt.padding(Modifier, ExtensionEditScreenKt.MetaDataContentPadding)
                    // Arrangement.Top adds no gap between children, and Alignment.Start puts each
                    // field at the start edge.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composerImpl, 0)
                    // The key hash, composition locals and materialized modifier are computed
                    // before startReusableNode. They are then applied to the node once it is
                    // created or reused.
                    val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val localMap = composerImpl.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composerImpl, modifier)
                    val constructor = ComposeUiNode.Constructor
                    // A reusable node is created when inserting and reused otherwise. The measure
                    // policy, locals, key hash and modifier are then applied in this order, and
                    // the end(true) after the last field closes the node.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    Updater.set_impl(composerImpl, columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composerImpl, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.init_impl(composerImpl, keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composerImpl, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(composerImpl, materializedModifier, ComposeUiNode.SetModifier)
                    // Every field block follows the same steps: read the state's current String,
                    // remember a change callback keyed on the state object, then pass both to
                    // EditorSheetTextField. The as String cast throws if the state holds null or a
                    // non-String.
                    val idState = idOrItemState
                    val idValue = idState.value as String
                    // changed compares the state object with the one stored in this slot, not its
                    // text. Typing into the field does not rebuild onIdChange; only a different
                    // state object does.
                    val idChanged = composerImpl.changed(idState)
                    var onIdChange = composerImpl.rememberedValue()
                    if (idChanged || onIdChange === empty) {
                        onIdChange = `TooltipKt$$ExternalSyntheticLambda7`(idState, 23)
                        composerImpl.updateRememberedValue(onIdChange)
                    }
                    val onIdChangeFunction = onIdChange as (String) -> Unit
                    // Labels come from string resources, with no format arguments, and are looked
                    // up on every composition.
                    val idLabel = ResourcesKt.stringRes(R.string.ext__meta__id, arrayOf(), composerImpl, 0)
                    // showErrors is read once here for the id field. The later validated fields
                    // read showErrorsState.value again inline instead of reusing this local.
                    val showErrors = showErrorsState.value as Boolean
                    // Only the id field passes the instance's isCreateOrLocked. All the other fields pass
                    // false in that position.
                    ExtensionEditScreenKt.EditorSheetTextField(null, isCreateOrLocked, true, idValue, onIdChangeFunction, idLabel, false,
                        showErrors, idResult, composerImpl, 384, 65)
                    val versionState = versionOrTextState
                    val versionValue = versionState.value as String
                    val versionChanged = composerImpl.changed(versionState)
                    var onVersionChange = composerImpl.rememberedValue()
                    if (versionChanged || onVersionChange === empty) {
                        onVersionChange = `TooltipKt$$ExternalSyntheticLambda7`(versionState, 24)
                        composerImpl.updateRememberedValue(onVersionChange)
                    }
                    // Only the id, version, title, maintainers and license calls pass true in the
                    // third position, together with a showErrors flag and a ValidationResult. The
                    // other four fields pass false there and also pass false and null in place of
                    // those two.
                    ExtensionEditScreenKt.EditorSheetTextField(null, false, true, versionValue, onVersionChange as (String) -> Unit,
                        ResourcesKt.stringRes(R.string.ext__meta__version, arrayOf(), composerImpl, 0), false,
                        showErrorsState.value as Boolean, versionResult, composerImpl, 384, 67)
                    val titleState = titleOrExpandedState
                    val titleValue = titleState.value as String
                    val titleChanged = composerImpl.changed(titleState)
                    var onTitleChange = composerImpl.rememberedValue()
                    if (titleChanged || onTitleChange === empty) {
                        onTitleChange = `TooltipKt$$ExternalSyntheticLambda7`(titleState, 25)
                        composerImpl.updateRememberedValue(onTitleChange)
                    }
                    ExtensionEditScreenKt.EditorSheetTextField(null, false, true, titleValue, onTitleChange as (String) -> Unit,
                        ResourcesKt.stringRes(R.string.ext__meta__title, arrayOf(), composerImpl, 0), false,
                        showErrorsState.value as Boolean, titleResult, composerImpl, 384, 67)
                    val descriptionState = descriptionOrMessageState
                    val descriptionValue = descriptionState.value as String
                    val descriptionChanged = composerImpl.changed(descriptionState)
                    var onDescriptionChange = composerImpl.rememberedValue()
                    if (descriptionChanged || onDescriptionChange === empty) {
                        onDescriptionChange = `TooltipKt$$ExternalSyntheticLambda7`(descriptionState, 26)
                        composerImpl.updateRememberedValue(onDescriptionChange)
                    }
                    // Description passes a constant false and a null result where the validated
                    // fields pass showErrors and a ValidationResult, so its arguments do not
                    // depend on showErrorsState.
                    ExtensionEditScreenKt.EditorSheetTextField(null, false, false, descriptionValue, onDescriptionChange as (String) -> Unit,
                        ResourcesKt.stringRes(R.string.ext__meta__description, arrayOf(), composerImpl, 0), false,
                        false, null, composerImpl, 0, 455)
                    val keywordsState = keywordsOrToggleState
                    val keywordsValue = keywordsState.value as String
                    val keywordsChanged = composerImpl.changed(keywordsState)
                    var onKeywordsChange = composerImpl.rememberedValue()
                    if (keywordsChanged || onKeywordsChange === empty) {
                        onKeywordsChange = `TooltipKt$$ExternalSyntheticLambda7`(keywordsState, 27)
                        composerImpl.updateRememberedValue(onKeywordsChange)
                    }
                    // Keywords are edited as one String. Nothing here splits it into separate
                    // entries.
                    ExtensionEditScreenKt.EditorSheetTextField(null, false, false, keywordsValue, onKeywordsChange as (String) -> Unit,
                        ResourcesKt.stringRes(R.string.ext__meta__keywords, arrayOf(), composerImpl, 0), false, false,
                        null, composerImpl, 1572864, 391)
                    val homepageState = homepageOrHistoryState
                    val homepageValue = homepageState.value as String
                    val homepageChanged = composerImpl.changed(homepageState)
                    var onHomepageChange = composerImpl.rememberedValue()
                    if (homepageChanged || onHomepageChange === empty) {
                        onHomepageChange = `TooltipKt$$ExternalSyntheticLambda7`(homepageState, 28)
                        composerImpl.updateRememberedValue(onHomepageChange)
                    }
                    ExtensionEditScreenKt.EditorSheetTextField(null, false, false, homepageValue, onHomepageChange as (String) -> Unit,
                        ResourcesKt.stringRes(R.string.ext__meta__homepage, arrayOf(), composerImpl, 0), false, false,
                        null, composerImpl, 0, 455)
                    // issueTrackerState, maintainersState and licenseState were cast at the top of
                    // the branch instead of being read from the fields here.
                    val issueTrackerValue = issueTrackerState.value as String
                    val issueTrackerChanged = composerImpl.changed(issueTrackerState)
                    var onIssueTrackerChange = composerImpl.rememberedValue()
                    if (issueTrackerChanged || onIssueTrackerChange === empty) {
                        onIssueTrackerChange = `TooltipKt$$ExternalSyntheticLambda7`(issueTrackerState, 29)
                        composerImpl.updateRememberedValue(onIssueTrackerChange)
                    }
                    ExtensionEditScreenKt.EditorSheetTextField(null, false, false, issueTrackerValue, onIssueTrackerChange as (String) -> Unit,
                        ResourcesKt.stringRes(R.string.ext__meta__issue_tracker, arrayOf(), composerImpl, 0), false,
                        false, null, composerImpl, 0, 455)
                    val maintainersValue = maintainersState.value as String
                    val maintainersChanged = composerImpl.changed(maintainersState)
                    var onMaintainersChange = composerImpl.rememberedValue()
                    if (maintainersChanged || onMaintainersChange === empty) {
                        // Maintainers and license use a different callback class from the earlier
                        // fields, built with arguments 1 and 2. As with the others, the callback
                        // is rebuilt only when its state object changes.
                        onMaintainersChange = `ExtensionListScreenKt$$ExternalSyntheticLambda5`(maintainersState, 1)
                        composerImpl.updateRememberedValue(onMaintainersChange)
                    }
                    // Maintainers gets the same showErrors value as id, version, title and
                    // license, plus its own maintainersResult.
                    ExtensionEditScreenKt.EditorSheetTextField(null, false, true, maintainersValue, onMaintainersChange as (String) -> Unit,
                        ResourcesKt.stringRes(R.string.ext__meta__maintainers, arrayOf(), composerImpl, 0), false,
                        showErrorsState.value as Boolean, maintainersResult, composerImpl, 1573248, 3)
                    val licenseValue = licenseState.value as String
                    val licenseChanged = composerImpl.changed(licenseState)
                    var onLicenseChange = composerImpl.rememberedValue()
                    if (licenseChanged || onLicenseChange === empty) {
                        onLicenseChange = `ExtensionListScreenKt$$ExternalSyntheticLambda5`(licenseState, 2)
                        composerImpl.updateRememberedValue(onLicenseChange)
                    }
                    ExtensionEditScreenKt.EditorSheetTextField(null, false, true, licenseValue, onLicenseChange as (String) -> Unit,
                        ResourcesKt.stringRes(R.string.ext__meta__license, arrayOf(), composerImpl, 0), false,
                        showErrorsState.value as Boolean, licenseResult, composerImpl, 384, 67)
                    // Closes the column node opened above. It must stay paired with
                    // startReusableNode.
                    composerImpl.end(true)
                } else {
                    // Reached when shouldExecute returns false. The column and its fields keep
                    // what they were composed with last time.
                    composerImpl.skipToGroupEnd()
                }
                // Function3 declares an Any result, so each branch returns Unit explicitly.
                return Unit
            }
            else -> {
                // Clipboard panel: header, recognized text editor and history content
                val lazy = workspaceOrKeyboardManager as Lazy<*>
                // Branch 1 casts every shared field back to its clipboard role. A mode-0 instance
                // would fail these casts, but both constructors set classId to match the values
                // they store.
                val context = issueTrackerOrContext as Context
                val list = licenseOrList as SnapshotStateList<String>
                // text may be null. It is used only by the row after the list, which checks it for
                // null first.
                val text = showErrorsOrText as String?
                val imageLoaderBuilder = idResultOrImageLoader as ImageLoader.Builder
                val gridState = versionResultOrGridState as LazyGridState
                val clipboardManager = titleResultOrClipboardManager as Lazy<*>
                val coroutineScope = maintainersResultOrScope as CoroutineScope
                val primaryClipState = licenseResultOrPrimaryClip as State<*>
                // ocrTextState and editableTextState are read as nullable Strings. hasText and the
                // editor section below depend on which of them is null.
                val ocrTextState = maintainersOrOcrTextState
                val editableTextState = versionOrTextState
                // The receiver is the ColumnScope that this body runs in. Modifier.weight on the
                // Box further down is only available through it.
                val columnScope = receiver as ColumnScope
                val composerImpl = composer as ComposerImpl
                var flags = changed as Int
                val horizontal = Alignment.Start
                val vertical = Alignment.CenterVertically
                // When the caller supplies no receiver bits (flags and 6 equals 0), the composer
                // is asked whether the ColumnScope changed: 4 marks it changed, 2 marks it
                // unchanged. Example: flags 16 with an unchanged scope becomes 18.
                if ((flags and 6) == 0) {
                    flags = flags or if (composerImpl.changed(columnScope)) 4 else 2
                }
                // Continuing the example, 18 and 0x13 is 18, so the first argument is false and
                // the body may be skipped. With a changed scope, 20 and 0x13 is 16, which is not
                // 18, so the body runs.
                if (composerImpl.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                    // FillWholeMaxWidth is shared by the header, the toggle button and the
                    // expanded column, so all three span the full width.
                    val fillWidth = SizeKt.FillWholeMaxWidth
                    // Local copy of isCreateOrLocked. It is passed into several child lambdas and read for
                    // each guard below.
                    val locked = isCreateOrLocked
                    val itemState = idOrItemState
                    // The header row fills the width and its height is the smartbar height from
                    // FlorisImeSizing. Its content lambda receives the Lazy, locked, the Context
                    // and the item state.
                    UStringsKt.SnyggRow("clipboard-header", null, null,
                        SizeKt.height_3ABfNKs(fillWidth, FlorisImeSizing.getSmartbarHeight(composerImpl)), null, null,
                        vertical,
                        Thread_jvmKt.rememberComposableLambda(803681944,
                            TimePickerSyntheticLambda11(lazy, locked, context, itemState),
                            composerImpl), composerImpl, 14155782, 54)
                    val expandedState = titleOrExpandedState
                    val messageState = descriptionOrMessageState
                    // The toggle and list section is composed only when locked is false and the
                    // current field is not sensitive. Otherwise an empty group is opened instead so
                    // the group stack stays the same shape.
                    if (!locked && !PoluslovoAiController.sensitiveField()) {
                        composerImpl.startReplaceGroup(-1946239365)
                        // hasText is false only when both the OCR text and the editable text are
                        // null. For example, OCR null with the editable state holding any String
                        // gives true.
                        val hasText = if ((ocrTextState.value as String?) == null && (editableTextState.value as String?) == null) {
                            false
                        } else {
                            true
                        }
                        // onToggle has no changed check. It is built once, on first composition,
                        // around the expandedState of that pass, and kept for as long as this slot
                        // lives.
                        var onToggle = composerImpl.rememberedValue()
                        if (onToggle === empty) {
                            onToggle = PoluslovoActionRowKtExternalSyntheticLambda2(expandedState, 18)
                            composerImpl.updateRememberedValue(onToggle)
                        }
                        // The toggle button fills the width, and its content lambda receives the
                        // list, hasText and expandedState.
                        `ByteString$Companion`.SnyggButton(null, null, onToggle as () -> Unit, fillWidth, false, null,
                            Thread_jvmKt.rememberComposableLambda(-320956627,
                                `SliderKt$$ExternalSyntheticLambda0`(list, hasText, expandedState), composerImpl), composerImpl,
                            12586368, 115)
                        // The expanded section exists only while expandedState is true. Collapsing
                        // it switches to the empty group -1943718972, which removes the section's
                        // rows from the composition.
                        if (expandedState.value as Boolean) {
                            composerImpl.startReplaceGroup(-1945791849)
                            // The expanded column is at most 112 high, scrolls vertically through
                            // florisVerticalScroll, and has horizontal padding of 8 with no
                            // vertical padding.
                            val columnModifier = OffsetKt.`padding_VpY3zN4$default`(
                                ScrollableModifiersKt.`florisVerticalScroll_eqLRuRQ$default`(
                                    SizeKt.`heightIn_VpY3zN4$default`(fillWidth, 0.0f, 112f, 1)
                                ), 8f, 0.0f, 2)
                            val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, horizontal, composerImpl, 0)
                            val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                            val localMap = composerImpl.currentCompositionLocalScope()
                            val materializedModifier = AbsoluteAlignment.materializeModifier(composerImpl, columnModifier)
                            val constructor = ComposeUiNode.Constructor
                            composerImpl.startReusableNode()
                            if (composerImpl.inserting) {
                                composerImpl.createNode(constructor)
                            } else {
                                composerImpl.useNode()
                            }
                            Updater.set_impl(composerImpl, columnPolicy, ComposeUiNode.SetMeasurePolicy)
                            Updater.set_impl(composerImpl, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                            Updater.init_impl(composerImpl, keyHash, ComposeUiNode.SetCompositeKeyHash)
                            Updater.reconcile_impl(composerImpl, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                            Updater.set_impl(composerImpl, materializedModifier, ComposeUiNode.SetModifier)
                            // When either text is present, the text row is drawn first. Otherwise
                            // an empty group with a different key takes its place, so the slot
                            // order for the list group that follows stays the same.
                            if (hasText) {
                                composerImpl.startReplaceGroup(2138212910)
                                UStringsKt.SnyggRow(null, null, null, null, null, null, vertical,
                                    Thread_jvmKt.rememberComposableLambda(-150176865,
                                        `ClipboardInputLayoutKt$$ExternalSyntheticLambda29`(ocrTextState, editableTextState),
                                        composerImpl), composerImpl, 14155776, 63)
                                composerImpl.end(false)
                            } else {
                                composerImpl.startReplaceGroup(2139075888)
                                composerImpl.end(false)
                            }
                            composerImpl.startReplaceGroup(-2009206037)
                            // One row per list entry, in list order. An empty list adds no rows
                            // but still opens and closes this group.
                            val iterator = list.listIterator()
                            while (iterator.hasNext()) {
                                val entry = iterator.next()
                                // Each row's content lambda captures its entry and the whole list.
                                // The rows carry no per-entry key, so they are matched to slots by
                                // position in the list.
                                UStringsKt.SnyggRow(null, null, null, null, null, null, vertical,
                                    Thread_jvmKt.rememberComposableLambda(-121185990,
                                        `TabKt$$ExternalSyntheticLambda0`(27, entry, list), composerImpl), composerImpl,
                                    14155776, 63)
                            }
                            composerImpl.end(false)
                            // Example: with list ["a"], text "a" adds no row and text "b" adds
                            // one. contains uses String equality.
                            if (text != null && !list.contains(text)) {
                                composerImpl.startReplaceGroup(2139790562)
                                UStringsKt.SnyggRow(null, null, null, null, null, null, vertical,
                                    Thread_jvmKt.rememberComposableLambda(1746371144,
                                        `SnyggRowKt$$ExternalSyntheticLambda0`(text, list, messageState, expandedState, 15),
                                        composerImpl), composerImpl, 14155776, 63)
                                composerImpl.end(false)
                            } else {
                                composerImpl.startReplaceGroup(2140111536)
                                composerImpl.end(false)
                            }
                            // end(true) closes the column node started above, and the following
                            // end(false) closes the expanded group. These must stay paired in
                            // this order.
                            composerImpl.end(true)
                            composerImpl.end(false)
                        } else {
                            composerImpl.startReplaceGroup(-1943718972)
                            composerImpl.end(false)
                        }
                        // Closes the section group opened above. It is reached on both the expanded and
                        // the collapsed path.
                        composerImpl.end(false)
                    } else {
                        // When locked or in a sensitive field, an empty group stands in for the
                        // whole toggle and list section.
                        composerImpl.startReplaceGroup(-1943709052)
                        composerImpl.end(false)
                    }
                    // The editor is shown only while editableTextState holds a value. It uses the
                    // same locked and sensitive-field guard as the list section, so it never appears
                    // where that section is suppressed.
                    if ((editableTextState.value as String?) != null && !locked && !PoluslovoAiController.sensitiveField()) {
                        composerImpl.startReplaceGroup(-1943581270)
                        val fillWidthForText = SizeKt.FillWholeMaxWidth
                        val padding = 8f
                        // The editor column fills the width with 8 padding on every side. The same
                        // 8 is reused for the text field's inner padding below.
                        val columnModifier = OffsetKt.padding_3ABfNKs(fillWidthForText, padding)
                        val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, horizontal, composerImpl, 0)
                        val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                        val localMap = composerImpl.currentCompositionLocalScope()
                        val materializedModifier = AbsoluteAlignment.materializeModifier(composerImpl, columnModifier)
                        val constructor = ComposeUiNode.Constructor
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(constructor)
                        } else {
                            composerImpl.useNode()
                        }
                        Updater.set_impl(composerImpl, columnPolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater.set_impl(composerImpl, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                        Updater.init_impl(composerImpl, keyHash, ComposeUiNode.SetCompositeKeyHash)
                        Updater.reconcile_impl(composerImpl, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                        Updater.set_impl(composerImpl, materializedModifier, ComposeUiNode.SetModifier)
                        // A fixed label string is shown above the editable field.
                        Okio.SnyggText(null, null, null, null,
                            "\u0422\u0435\u043a\u0441\u0442 \u0441\u043e \u0441\u043d\u0438\u043c\u043a\u0430 \u2014 \u043f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0438 \u0438\u0441\u043f\u0440\u0430\u0432\u044c\u0442\u0435",
                            composerImpl, 24576, 15)
                        val editableValue = editableTextState.value as String?
                        val fieldText = editableValue ?: ""
                        val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                        // The text colour is onSurface from the current Material3 color scheme,
                        // read through LocalColorScheme, so it follows theme changes on
                        // recomposition.
                        val style = TextStyle((composerImpl.consume(colorSchemeLocal) as ColorScheme).onSurface,
                            0L, null, null, 0L, 0, 0L, 16777214)
                        // The field is 100 high, filled with the scheme's surface colour in a
                        // rectangle, then padded by 8. Because padding comes after background in
                        // the chain, the background covers the full 100 and the text is inset.
                        val fieldModifier = OffsetKt.padding_3ABfNKs(
                            ImageKt.background_bw27NRU(SizeKt.height_3ABfNKs(fillWidthForText, 100f),
                                (composerImpl.consume(colorSchemeLocal) as ColorScheme).surface, ColorKt.RectangleShape),
                            padding)
                        // onValueChange has no changed check, so it is built once around the first
                        // editableTextState and reused after that.
                        var onValueChange = composerImpl.rememberedValue()
                        if (onValueChange === empty) {
                            onValueChange = `ExtensionListScreenKt$$ExternalSyntheticLambda5`(editableTextState, 25)
                            composerImpl.updateRememberedValue(onValueChange)
                        }
                        // A BasicTextField with a String value shows exactly what it is passed.
                        // Edits only appear once onValueChange has written to editableTextState
                        // and this body recomposes with the new text.
                        BasicTextFieldKt.BasicTextField(fieldText, onValueChange as (String) -> Unit, fieldModifier, false, false, style,
                            null, null, false, 0, 0, null, null, null, null, null, composerImpl, 48, 0, 65496)
                        // The row after the field receives editableTextState through its content
                        // lambda, and it passes no vertical alignment, unlike the rows in the list
                        // section.
                        UStringsKt.SnyggRow(null, null, null, null, null, null, null,
                            Thread_jvmKt.rememberComposableLambda(347778046,
                                PoluslovoPrivacyActivityKtExternalSyntheticLambda11(editableTextState, 11), composerImpl),
                            composerImpl, 12582912, 127)
                        // end(true) closes the editor column node and end(false) closes group
                        // -1943581270. Swapping these two calls would leave the group stack
                        // unbalanced.
                        composerImpl.end(true)
                        composerImpl.end(false)
                    } else {
                        composerImpl.startReplaceGroup(-1942479964)
                        composerImpl.end(false)
                    }
                    // The message line appears only for a non-null message. The two branch keys
                    // differ by one, so switching between null and non-null replaces the group's
                    // contents. The single end after the if closes whichever group was opened.
                    val message = messageState.value as String?
                    if (message == null) {
                        composerImpl.startReplaceGroup(-1942451817)
                    } else {
                        composerImpl.startReplaceGroup(-1942451816)
                        Okio.SnyggText(null, null, null, OffsetKt.`padding_VpY3zN4$default`(Modifier, 8f, 0.0f, 2),
                            message, composerImpl, 3072, 7)
                    }
                    composerImpl.end(false)
                    val opaque = 1.0f
                    // weight(1f, true) makes the Box take the height left in the parent column
                    // after the header and the optional sections, and fill all of it.
                    val boxModifier = with(columnScope) { Modifier.weight(1.0f, true) }
                    // The Box places its children at the top start, with propagateMinConstraints
                    // false, and draws them in call order.
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val boxKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val boxLocalMap = composerImpl.currentCompositionLocalScope()
                    val boxMaterializedModifier = AbsoluteAlignment.materializeModifier(composerImpl, boxModifier)
                    val constructor = ComposeUiNode.Constructor
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater.set_impl(composerImpl, boxPolicy, setMeasurePolicy)
                    val setResolvedLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater.set_impl(composerImpl, boxLocalMap, setResolvedLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater.init_impl(composerImpl, boxKeyHash, setCompositeKeyHash)
                    val applyOnDeactivated = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                    Updater.reconcile_impl(composerImpl, applyOnDeactivated)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater.set_impl(composerImpl, boxMaterializedModifier, setModifier)
                    val centerHorizontally = Alignment.CenterHorizontally
                    // Dim the content while a clipboard item is open
                    val alphaState = AnimateAsStateKt.animateFloatAsState(
                        if ((itemState.value as ClipboardItem?) != null) 0.12f else opaque, null, null, composerImpl, 0, 30)
                    val fillSize = SizeKt.FillWholeMaxSize
                    // Example: opening an item animates alpha from 1.0 toward 0.12, and closing it
                    // animates back to 1.0. The alpha applies to the content column only, not to
                    // the overlay added after it.
                    val alphaModifier = ClipKt.alpha(fillSize, (alphaState.value as Number).toFloat())
                    val contentPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, horizontal, composerImpl, 0)
                    val contentKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val contentLocalMap = composerImpl.currentCompositionLocalScope()
                    val contentMaterializedModifier = AbsoluteAlignment.materializeModifier(composerImpl, alphaModifier)
                    // This reuses the same node constructor and updater keys as the Box above for
                    // the inner content column, which is closed after the content modes.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    Updater.set_impl(composerImpl, contentPolicy, setMeasurePolicy)
                    Updater.set_impl(composerImpl, contentLocalMap, setResolvedLocals)
                    Updater.init_impl(composerImpl, contentKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composerImpl, applyOnDeactivated)
                    Updater.set_impl(composerImpl, contentMaterializedModifier, setModifier)
                    val toggleState = keywordsOrToggleState
                    // There are three content modes. When locked is true, fixed content is shown.
                    // Otherwise toggleState chooses between the history view and the scrollable
                    // column of the last mode.
                    if (locked) {
                        composerImpl.startReplaceGroup(354619589)
                        Okio.SnyggColumn("clipboard-content", null, fillSize, null, centerHorizontally,
                            `ComposableSingletons$ClipboardInputLayoutKt`.`lambda$2134880073`, composerImpl, 1772550, 22)
                        composerImpl.end(false)
                    } else if (toggleState.value as Boolean) {
                        composerImpl.startReplaceGroup(354706141)
                        val historyState = homepageOrHistoryState
                        // The check reads ClipboardHistory.all on every composition. Adding the
                        // first entry swaps group -542744268 for -542745645, replacing the empty
                        // column with the history view.
                        if (!(historyState.value as ClipboardHistory).all.isEmpty()) {
                            composerImpl.startReplaceGroup(-542745645)
                            // The history view receives the image loader builder, grid state, both
                            // Lazy values, Context, locked, and the history, item, expanded, list
                            // and message states, all through one content lambda.
                            UStringsKt.SnyggBox("clipboard-content", null, null, fillSize, null, null, false, false,
                                Thread_jvmKt.rememberComposableLambda(405565279,
                                    `ClipboardInputLayoutKt$$ExternalSyntheticLambda39`(imageLoaderBuilder, gridState, clipboardManager,
                                        context, locked, historyState, itemState, expandedState, list,
                                        messageState), composerImpl), composerImpl, 3078, 1014)
                            composerImpl.end(false)
                        } else {
                            composerImpl.startReplaceGroup(-542744268)
                            Okio.SnyggColumn("clipboard-content", null, fillSize, null, centerHorizontally,
                                `ComposableSingletons$ClipboardInputLayoutKt`.`lambda$891728378`, composerImpl, 1772550,
                                22)
                            composerImpl.end(false)
                        }
                        // Closes the toggle group 354706141, after whichever inner history group
                        // was opened has been closed.
                        composerImpl.end(false)
                    } else {
                        composerImpl.startReplaceGroup(354839875)
                        // In this mode the whole content column scrolls vertically. The history
                        // mode above does not add this modifier.
                        val scrollModifier = ScrollableModifiersKt.`florisVerticalScroll_eqLRuRQ$default`(fillSize)
                        // Unlike the history view, this lambda receives the coroutine scope and
                        // the primary clip state, and it gets neither the grid state nor the
                        // history state.
                        val contentLambda = `ClipboardInputLayoutKt$$ExternalSyntheticLambda39`(coroutineScope,
                            imageLoaderBuilder, primaryClipState, clipboardManager, itemState, context, locked, expandedState, list,
                            messageState)
                        Okio.SnyggColumn("clipboard-content", null, scrollModifier, null, null,
                            Thread_jvmKt.rememberComposableLambda(-589939973, contentLambda, composerImpl), composerImpl, 1572870,
                            54)
                        composerImpl.end(false)
                    }
                    // Closes the content column node. The Box node is closed later, at the end, after
                    // the overlay has been added as its last child.
                    composerImpl.end(true)
                    if (!locked) {
                        // This outer group is opened only when locked is false and is closed by the
                        // end after this if. The inner group below is closed on both of its paths, so
                        // every path leaves the group stack balanced.
                        composerImpl.startReplaceGroup(564610887)
                        composerImpl.startReplaceGroup(1438197713)
                        // The opened item is drawn after the content column, inside the same Box.
                        // A Box stacks its children in order, so this overlay sits on top of the
                        // content, which is dimmed to 0.12 alpha above.
                        val item = itemState.value as ClipboardItem?
                        if (item == null) {
                            // With no open item, this only closes the inner group opened above.
                            // The outer group is closed after this if.
                            composerImpl.end(false)
                        } else {
                            // The overlay fills the Box. Its lambda receives both the item read on
                            // this pass and itemState itself.
                            UStringsKt.SnyggBox("clipboard-content", null, null, fillSize, null, null, false, false,
                                Thread_jvmKt.rememberComposableLambda(-866779573,
                                    `ClipboardInputLayoutKt$$ExternalSyntheticLambda6`(itemState, item, clipboardManager,
                                        context, locked, expandedState, list, messageState, toggleState), composerImpl), composerImpl, 3078, 1014)
                            composerImpl.end(false)
                        }
                    } else {
                        // When locked, only one empty group is opened and the end below closes it.
                        // The overlay is not drawn while locked, even if itemState holds an item.
                        composerImpl.startReplaceGroup(323082730)
                    }
                    composerImpl.end(false)
                    // Closes the Box node. It must come after the overlay so that the overlay
                    // stays the Box's last child.
                    composerImpl.end(true)
                } else {
                    // Reached only when shouldExecute returns false. The whole panel keeps its
                    // last composed output.
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    /**
     * Sets classId to 1 and stores the clipboard panel's values. The argument order differs from
     * the field order, so match arguments to fields by name when adding a value.
     */
    constructor(
        locked: Boolean,
        lazy: Lazy<*>,
        context: Context,
        itemState: MutableState<Any?>,
        ocrTextState: State<Any?>,
        editableTextState: MutableState<Any?>,
        expandedState: MutableState<Any?>,
        list: SnapshotStateList<String>,
        text: String?,
        messageState: MutableState<Any?>,
        toggleState: MutableState<Any?>,
        historyState: MutableState<Any?>,
        imageLoaderBuilder: ImageLoader.Builder,
        gridState: LazyGridState,
        clipboardManager: Lazy<*>,
        coroutineScope: CoroutineScope,
        primaryClipState: MutableState<Any?>,
    ) {
        classId = 1
        this.isCreateOrLocked = locked
        workspaceOrKeyboardManager = lazy
        issueTrackerOrContext = context
        idOrItemState = itemState
        // ocrTextState arrives as read-only State. Branch 1 only reads it and passes it to the
        // text row's lambda.
        maintainersOrOcrTextState = ocrTextState
        versionOrTextState = editableTextState
        titleOrExpandedState = expandedState
        licenseOrList = list
        // text is the only nullable value stored here that is not a state. Branch 1 checks it for
        // null before using it.
        showErrorsOrText = text
        descriptionOrMessageState = messageState
        keywordsOrToggleState = toggleState
        homepageOrHistoryState = historyState
        idResultOrImageLoader = imageLoaderBuilder
        versionResultOrGridState = gridState
        titleResultOrClipboardManager = clipboardManager
        maintainersResultOrScope = coroutineScope
        // primaryClipState arrives as a MutableState, but branch 1 casts it to State and passes it
        // only to the scrollable content lambda.
        licenseResultOrPrimaryClip = primaryClipState
    }
}
