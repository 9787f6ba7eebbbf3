/*
 * Supplies composable content for the extension edit screen as a function of the composer and its
 * changed flags. Branches 0 and 1 render the dependencies and files sub-screens for the workspace.
 * Branches 2 to 5 and the fallback each render a close icon button. The button's click action is
 * an ExtensionEditScreenLambda40 remembered in the slot table, and the branches differ only in the
 * id passed to it. That action is rebuilt only when the workspace instance changes or the slot is
 * still empty, so recomposition reuses the same click object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package ru.fenlenex.keyboard.app.ext

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.UpdaterStandIn as Updater

import kotlin.reflect.full.KClasses

import org.fennetec.lib.compose.StateKt

import ru.fenlenex.keyboard.lib.cache.CacheManager

class ExtensionEditScreenLambda5(
    @JvmField val workspace: CacheManager.ExtEditorWorkspace,
    branchId: Int,
) : Function2<Any?, Any?, Any> {
    @JvmField val classId: Int = branchId

    /**
     * Drops the middle int and forwards the workspace and branch id to the primary constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(workspace: CacheManager.ExtEditorWorkspace, unused: Int, branchId: Int) : this(workspace, branchId)

    /**
     * Every branch casts composer to ComposerImpl. Only branches 2 and above read flags, and they
     * cast it to Int.
     */
    override fun invoke(composer: Any?, flags: Any?): Any {
        when (classId) {
            0 -> {
                val composerImpl = composer as ComposerImpl
                // The low bit 1 passed to updateChangedFlags is the force flag, so the sub-screen
                // composes as if its parameters had changed.
                ManageDependenciesScreen(workspace, composerImpl, Updater.updateChangedFlags(1))
            }
            1 -> {
                val composerImpl = composer as ComposerImpl
                ExtensionEditFilesScreen(workspace, composerImpl, Updater.updateChangedFlags(1))
            }
            2 -> {
                val composerImpl = composer as ComposerImpl
                val changedFlags = flags as Int
                // The low two bits equal to 2 mean the inputs are unchanged. For example, flags 2
                // passes false and lets the composer skip, while flags 0 or 3 pass true and emit
                // the button. The second argument forwards the force bit.
                if (composerImpl.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    val changedInstance = composerImpl.changedInstance(workspace)
                    var remembered = composerImpl.rememberedValue()
                    // Composer.Companion.Empty marks a slot that was never written, so the first
                    // composition always stores a new action.
                    if (changedInstance || remembered === Composer.Companion.Empty) {
                        // Id 2 selects which ExtensionEditScreenLambda40 action the close button
                        // runs.
                        remembered = ExtensionEditScreenLambda40(workspace, 2)
                        composerImpl.updateRememberedValue(remembered)
                    }
                    StateKt.FlorisIconButton_V_9fs2A(remembered as Function0<*>, null, KClasses.getClose(), false, null, 0L,
                        composerImpl, 0, 58)
                } else {
                    // Skipping to the group end keeps the slot table aligned and leaves the
                    // previously emitted button in place.
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val composerImpl = composer as ComposerImpl
                val changedFlags = flags as Int
                if (composerImpl.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    val changedInstance = composerImpl.changedInstance(workspace)
                    var remembered = composerImpl.rememberedValue()
                    if (changedInstance || remembered === Composer.Companion.Empty) {
                        // This branch follows the same remember pattern as branch 2, but with id
                        // 0.
                        remembered = ExtensionEditScreenLambda40(workspace, 0)
                        composerImpl.updateRememberedValue(remembered)
                    }
                    StateKt.FlorisIconButton_V_9fs2A(remembered as Function0<*>, null, KClasses.getClose(), false, null, 0L,
                        composerImpl, 0, 58)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val composerImpl = composer as ComposerImpl
                val changedFlags = flags as Int
                if (composerImpl.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    val changedInstance = composerImpl.changedInstance(workspace)
                    var remembered = composerImpl.rememberedValue()
                    if (changedInstance || remembered === Composer.Companion.Empty) {
                        // This branch follows the same remember pattern as branch 2, but with id
                        // 7.
                        remembered = ExtensionEditScreenLambda40(workspace, 7)
                        composerImpl.updateRememberedValue(remembered)
                    }
                    StateKt.FlorisIconButton_V_9fs2A(remembered as Function0<*>, null, KClasses.getClose(), false, null, 0L,
                        composerImpl, 0, 58)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val composerImpl = composer as ComposerImpl
                val changedFlags = flags as Int
                if (composerImpl.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    val changedInstance = composerImpl.changedInstance(workspace)
                    var remembered = composerImpl.rememberedValue()
                    if (changedInstance || remembered === Composer.Companion.Empty) {
                        // This branch follows the same remember pattern as branch 2, but with id
                        // 6.
                        remembered = ExtensionEditScreenLambda40(workspace, 6)
                        composerImpl.updateRememberedValue(remembered)
                    }
                    StateKt.FlorisIconButton_V_9fs2A(remembered as Function0<*>, null, KClasses.getClose(), false, null, 0L,
                        composerImpl, 0, 58)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composerImpl = composer as ComposerImpl
                val changedFlags = flags as Int
                if (composerImpl.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    val changedInstance = composerImpl.changedInstance(workspace)
                    var remembered = composerImpl.rememberedValue()
                    if (changedInstance || remembered === Composer.Companion.Empty) {
                        // Any classId outside 0 to 5 lands here and remembers the action with id
                        // 15.
                        remembered = ExtensionEditScreenLambda40(workspace, 15)
                        composerImpl.updateRememberedValue(remembered)
                    }
                    StateKt.FlorisIconButton_V_9fs2A(remembered as Function0<*>, null, KClasses.getClose(), false, null, 0L,
                        composerImpl, 0, 58)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
        // Reached only after branches 0 and 1, which fall out of the when.
        return Unit
    }
}
