/*
 * Wraps the edit screen's back-press handling as a no-argument function that returns Unit. It
 * calls handleBackPress with the captured workspace, controller and discard-dialog state.
 */
package ru.fenlenex.keyboard.app.ext

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import ru.fenlenex.keyboard.lib.cache.CacheManager

class ExtensionEditScreenLambda41(
    @JvmField val workspace: CacheManager.ExtEditorWorkspace,
    @JvmField val controller: NavHostController,
    @JvmField val showDiscardDialog: MutableState<Boolean>,
    branchId: Int,
) : Function0<Any> {
    @JvmField val classId: Int = branchId

    override fun invoke(): Any {
        // Every branch makes the same call, so the result does not depend on classId.
        when (classId) {
            0 -> `EditScreen$lambda$0$handleBackPress`(workspace, controller, showDiscardDialog)
            1 -> `EditScreen$lambda$0$handleBackPress`(workspace, controller, showDiscardDialog)
            else -> `EditScreen$lambda$0$handleBackPress`(workspace, controller, showDiscardDialog)
        }
        return Unit
    }
}
