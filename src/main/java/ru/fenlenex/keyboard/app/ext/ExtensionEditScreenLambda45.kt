/*
 * Packs two different no-argument actions of the extension edit screen into one Function0 whose
 * eight fields are shared by both constructors. The rule-check constructor fixes classId at 2 and
 * stores a confirm callback, a rule, an element index and three states. The save constructor takes
 * a branch id and stores editor, workspace, context, controller and two dialog states. invoke
 * casts the shared fields back to the types its branch expects, so each field must only be read by
 * the branch that matches the constructor that filled it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package ru.fenlenex.keyboard.app.ext

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState as ParcelableSnapshotMutableIntState // the parcelable class is private to runtime
import androidx.navigation.NavHostController

import org.fennetec.lib.snygg.SnyggRule

import ru.fenlenex.keyboard.ime.theme.ThemeExtensionEditor
import ru.fenlenex.keyboard.lib.cache.CacheManager
import ru.fenlenex.keyboard.lib.compose.FlorisScreenScopeImpl

// Holds either the save action (cases 0 and 1) or the rule check (case 2).
class ExtensionEditScreenLambda45 : Function0<Any> {
    /**
     * Values 0 and 1 run handleSave and any other value runs the rule check, so the save
     * constructor must be given 0 or 1 or the else-branch casts fail.
     */
    @JvmField val classId: Int
    @JvmField val editorOrCallback: Any
    @JvmField val workspaceOrRule: Any
    @JvmField val isCreateOrNewRule: Boolean
    /**
     * Holds the Context for save and the MutableIntState element index for the rule check.
     */
    @JvmField val contextOrIndexState: Any
    @JvmField val controllerOrErrorState: Any
    @JvmField val invalidMetaOrNoElementState: MutableState<Any?>
    /**
     * Holds the save error state for save. For the rule check it holds the edited SnyggRule, which
     * is cast without a null check, so it must be set before invoke.
     */
    @JvmField val saveErrorOrNewRuleState: MutableState<Any?>

    constructor(
        isNewRule: Boolean,
        onConfirm: (SnyggRule, SnyggRule) -> Boolean,
        rule: SnyggRule,
        elementIndex: ParcelableSnapshotMutableIntState,
        noElementError: MutableState<Any?>,
        newRule: MutableState<Any?>,
        ruleExistsError: MutableState<Any?>,
    ) {
        this.classId = 2
        this.isCreateOrNewRule = isNewRule
        this.editorOrCallback = onConfirm
        this.workspaceOrRule = rule
        this.contextOrIndexState = elementIndex
        this.invalidMetaOrNoElementState = noElementError
        this.saveErrorOrNewRuleState = newRule
        // The rule-exists flag is stored in the controller slot and read back from there in the
        // else branch.
        this.controllerOrErrorState = ruleExistsError
    }

    /**
     * screenScope is accepted but never stored, so it has no effect on invoke.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        branchId: Int,
        context: Context,
        showInvalidMetaDialog: MutableState<Any?>,
        saveError: MutableState<Any?>,
        controller: NavHostController,
        editor: ThemeExtensionEditor,
        workspace: CacheManager.ExtEditorWorkspace,
        screenScope: FlorisScreenScopeImpl,
        isCreate: Boolean,
    ) {
        this.classId = branchId
        this.editorOrCallback = editor
        this.workspaceOrRule = workspace
        this.isCreateOrNewRule = isCreate
        this.contextOrIndexState = context
        this.controllerOrErrorState = controller
        this.invalidMetaOrNoElementState = showInvalidMetaDialog
        this.saveErrorOrNewRuleState = saveError
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (classId) {
            0 -> {
                val editor = editorOrCallback as ThemeExtensionEditor
                val workspace = workspaceOrRule as CacheManager.ExtEditorWorkspace
                val context = contextOrIndexState as Context
                val controller = controllerOrErrorState as NavHostController
                `EditScreen$lambda$0$handleSave`(editor, workspace, isCreateOrNewRule, context, controller, invalidMetaOrNoElementState, saveErrorOrNewRuleState)
            }
            1 -> {
                val editor = editorOrCallback as ThemeExtensionEditor
                val workspace = workspaceOrRule as CacheManager.ExtEditorWorkspace
                val context = contextOrIndexState as Context
                val controller = controllerOrErrorState as NavHostController
                `EditScreen$lambda$0$handleSave`(editor, workspace, isCreateOrNewRule, context, controller, invalidMetaOrNoElementState, saveErrorOrNewRuleState)
            }
            else -> {
                // This cast is unchecked, so a wrong function type only fails when onConfirm is
                // called.
                val onConfirm = editorOrCallback as (SnyggRule, SnyggRule) -> Boolean
                val rule = workspaceOrRule as SnyggRule
                val elementIndex = contextOrIndexState as ParcelableSnapshotMutableIntState
                val ruleExistsError = controllerOrErrorState as MutableState<Any?>
                // With isCreateOrNewRule set and elementIndex at zero, only invalidMetaOrNoElementState is raised and the
                // callback is never consulted.
                if (isCreateOrNewRule && elementIndex.intValue == 0) {
                    invalidMetaOrNoElementState.value = true
                } else if (!onConfirm(rule, saveErrorOrNewRuleState.value as SnyggRule)) {
                    ruleExistsError.value = true
                }
                return Unit
            }
        }
        // Reached only after the save branches, which fall out of the when.
        return Unit
    }
}
