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
    i: Int,
) : Function2<Any?, Any?, Any> {
    @JvmField val classId: Int = i

    /**
     * The middle argument is dropped, and the last one becomes classId.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(workspace: CacheManager.ExtEditorWorkspace, i: Int, i1: Int) : this(workspace, i1)

    override fun invoke(composer: Any?, flags: Any?): Any {
        when (classId) {
            // Cases 0 and 1 ignore flags and always compose their screen.
            0 -> {
                val impl = composer as ComposerImpl
                // Sets bit 0 in the changed flags passed to the child screen.
                val updateChangedFlags = Updater.updateChangedFlags(1)
                ManageDependenciesScreen(workspace, impl, updateChangedFlags)
            }
            1 -> {
                val impl = composer as ComposerImpl
                val updateChangedFlags = Updater.updateChangedFlags(1)
                ExtensionEditFilesScreen(workspace, impl, updateChangedFlags)
            }
            // Cases 2 to 5 and the default branch differ only in the id given to
            // ExtensionEditScreenLambda40 (2, 0, 7, 6, 15). All show the same close icon.
            2 -> {
                val impl = composer as ComposerImpl
                val intValue = flags as Int
                // The low two bits of flags decide. A value of 2 lets the composer skip the body,
                // while 0, 1 or 3 make it run.
                if (impl.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    val workspace = this.workspace
                    // The click action is remembered and rebuilt only when the workspace instance
                    // changes or nothing is stored yet. The button then keeps the same lambda
                    // across recompositions.
                    val changedInstance = impl.changedInstance(workspace)
                    var remembered = impl.rememberedValue()
                    if (changedInstance || remembered === Composer.Companion.Empty) {
                        remembered = ExtensionEditScreenLambda40(workspace, 2)
                        impl.updateRememberedValue(remembered)
                    }
                    StateKt.FlorisIconButton_V_9fs2A(remembered as Function0<*>, null, KClasses.getClose(), false, null, 0L,
                        impl, 0, 58)
                } else {
                    // Skipping must still close the current group, or the composer's group
                    // structure falls out of step.
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val impl = composer as ComposerImpl
                val intValue = flags as Int
                if (impl.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    val workspace = this.workspace
                    val changedInstance = impl.changedInstance(workspace)
                    var remembered = impl.rememberedValue()
                    if (changedInstance || remembered === Composer.Companion.Empty) {
                        remembered = ExtensionEditScreenLambda40(workspace, 0)
                        impl.updateRememberedValue(remembered)
                    }
                    StateKt.FlorisIconButton_V_9fs2A(remembered as Function0<*>, null, KClasses.getClose(), false, null, 0L,
                        impl, 0, 58)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val impl = composer as ComposerImpl
                val intValue = flags as Int
                if (impl.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    val workspace = this.workspace
                    val changedInstance = impl.changedInstance(workspace)
                    var remembered = impl.rememberedValue()
                    if (changedInstance || remembered === Composer.Companion.Empty) {
                        remembered = ExtensionEditScreenLambda40(workspace, 7)
                        impl.updateRememberedValue(remembered)
                    }
                    StateKt.FlorisIconButton_V_9fs2A(remembered as Function0<*>, null, KClasses.getClose(), false, null, 0L,
                        impl, 0, 58)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val impl = composer as ComposerImpl
                val intValue = flags as Int
                if (impl.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    val workspace = this.workspace
                    val changedInstance = impl.changedInstance(workspace)
                    var remembered = impl.rememberedValue()
                    if (changedInstance || remembered === Composer.Companion.Empty) {
                        remembered = ExtensionEditScreenLambda40(workspace, 6)
                        impl.updateRememberedValue(remembered)
                    }
                    StateKt.FlorisIconButton_V_9fs2A(remembered as Function0<*>, null, KClasses.getClose(), false, null, 0L,
                        impl, 0, 58)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val impl = composer as ComposerImpl
                val intValue = flags as Int
                if (impl.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    val workspace = this.workspace
                    val changedInstance = impl.changedInstance(workspace)
                    var remembered = impl.rememberedValue()
                    if (changedInstance || remembered === Composer.Companion.Empty) {
                        remembered = ExtensionEditScreenLambda40(workspace, 15)
                        impl.updateRememberedValue(remembered)
                    }
                    StateKt.FlorisIconButton_V_9fs2A(remembered as Function0<*>, null, KClasses.getClose(), false, null, 0L,
                        impl, 0, 58)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
        }
        return Unit
    }
}
