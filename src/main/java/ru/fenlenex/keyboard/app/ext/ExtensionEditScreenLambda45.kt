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
     * Values 0 and 1 run the save; any other value runs the rule check. The rule-check constructor
     * always sets 2.
     */
    @JvmField val classId: Int
    /**
     * These fields are shared by both uses, so their real type depends on which constructor filled
     * them, and invoke casts to match.
     */
    @JvmField val editorOrCallback: Any
    @JvmField val workspaceOrRule: Any
    @JvmField val flag: Boolean
    @JvmField val contextOrIndexState: Any
    @JvmField val controllerOrErrorState: Any
    @JvmField val firstState: MutableState<Any?>
    @JvmField val secondState: MutableState<Any?>

    constructor(
        z: Boolean,
        function: (SnyggRule, SnyggRule) -> Boolean,
        rule: SnyggRule,
        state: ParcelableSnapshotMutableIntState,
        state1: MutableState<Any?>,
        state2: MutableState<Any?>,
        state3: MutableState<Any?>,
    ) {
        this.classId = 2
        this.flag = z
        this.editorOrCallback = function
        this.workspaceOrRule = rule
        this.contextOrIndexState = state
        this.firstState = state1
        this.secondState = state2
        this.controllerOrErrorState = state3
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(
        i: Int,
        context: Context,
        state: MutableState<Any?>,
        state1: MutableState<Any?>,
        controller: NavHostController,
        editor: ThemeExtensionEditor,
        workspace: CacheManager.ExtEditorWorkspace,
        impl: FlorisScreenScopeImpl,
        z: Boolean,
    ) {
        this.classId = i
        this.editorOrCallback = editor
        this.workspaceOrRule = workspace
        this.flag = z
        this.contextOrIndexState = context
        this.controllerOrErrorState = controller
        this.firstState = state
        this.secondState = state1
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (classId) {
            0 -> {
                val editor = editorOrCallback as ThemeExtensionEditor
                val workspace = workspaceOrRule as CacheManager.ExtEditorWorkspace
                val context = contextOrIndexState as Context
                val controller = controllerOrErrorState as NavHostController
                `EditScreen$lambda$0$handleSave`(editor, workspace, flag, context, controller, firstState, secondState)
            }
            1 -> {
                val editor = editorOrCallback as ThemeExtensionEditor
                val workspace = workspaceOrRule as CacheManager.ExtEditorWorkspace
                val context = contextOrIndexState as Context
                val controller = controllerOrErrorState as NavHostController
                `EditScreen$lambda$0$handleSave`(editor, workspace, flag, context, controller, firstState, secondState)
            }
            else -> {
                val function = editorOrCallback as (SnyggRule, SnyggRule) -> Boolean
                val rule = workspaceOrRule as SnyggRule
                val state = contextOrIndexState as ParcelableSnapshotMutableIntState
                val state1 = controllerOrErrorState as MutableState<Any?>
                // With flag set and the index state at zero, only firstState is raised and the
                // callback is never consulted.
                if (flag && state.intValue == 0) {
                    firstState.value = true
                } else if (!function(rule, secondState.value as SnyggRule)) {
                    state1.value = true
                }
                return Unit
            }
        }
        return Unit
    }
}
