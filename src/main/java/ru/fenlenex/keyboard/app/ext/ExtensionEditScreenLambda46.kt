/*
 * Runs one of three back-navigation actions chosen by branch id. Branch 0 pops the back stack and
 * clears a flag. Branch 1 closes an import workspace held in a Result, then pops. The fallback
 * closes a backup-and-restore workspace, then navigates up.
 */
package ru.fenlenex.keyboard.app.ext

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import ru.fenlenex.keyboard.lib.cache.CacheManager

class ExtensionEditScreenLambda46(
    @JvmField val controller: NavHostController,
    @JvmField val state: MutableState<Any?>,
    branchId: Int,
) : Function0<Any> {
    @JvmField val classId: Int = branchId

    override fun invoke(): Any {
        when (classId) {
            0 -> {
                controller.popBackStack()
                state.value = false
            }
            1 -> {
                val result = state.value as Result<*>?
                if (result != null) {
                    // For a failed Result, getOrNull gives null, so nothing is closed, but the pop
                    // still happens.
                    val importerWorkspace = result.getOrNull() as CacheManager.ImporterWorkspace?
                    if (importerWorkspace != null) {
                        importerWorkspace.close()
                    }
                }
                controller.popBackStack()
            }
            else -> {
                // The state must hold a BackupAndRestoreWorkspace or null, otherwise the cast
                // throws before navigation.
                val backupAndRestoreWorkspace = state.value as CacheManager.BackupAndRestoreWorkspace?
                if (backupAndRestoreWorkspace != null) {
                    backupAndRestoreWorkspace.close()
                }
                controller.navigateUp()
            }
        }
        return Unit
    }
}
