/*
 * Keeps the arguments of one PreferenceGroup call so invoke can compose it again with a new
 * composer. The modifier, enabled flag and flag word are typed fields passed as they are. The
 * scope, title, title actions, footer and content are stored as Any? and cast back on each call,
 * so a wrong type shows up only when invoke runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package androidx.compose.material3

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.UpdaterStandIn as Updater
import androidx.compose.ui.Modifier
import dev.garroren.jetpref.datastore.ui.PreferenceUiKt
import dev.garroren.jetpref.datastore.ui.PreferenceUiScope
import kotlin.Unit

/**
 * Restart block of PreferenceGroup: invoke calls it again with the captured arguments.
 */
class `SliderKt$$ExternalSyntheticLambda4` : (Any?, Any?) -> Any? {
    @JvmField
    val `$r8$classId`: Int

    /**
     * classId comes from the caller; every id reruns PreferenceGroup.
     */
    constructor(
        receiver: Any?,
        modifier: Modifier,
        enabled: Boolean,
        title: Any?,
        titleActions: Any?,
        footer: Function3<*, *, *, *>,
        content: Function3<*, *, *, *>,
        changed: Int,
        classId: Int
    ) {
        // The parameters are stored in declaration order as f$0 through f$7, the same order invoke
        // passes them to PreferenceGroup.
        `$r8$classId` = classId
        `f$0` = receiver
        `f$1` = modifier
        `f$2` = enabled
        `f$3` = title
        `f$4` = titleActions
        `f$5` = footer
        `f$6` = content
        `f$7` = changed
    }

    @JvmField
    val `f$0`: Any?
    @JvmField
    val `f$1`: Modifier
    @JvmField
    val `f$2`: Boolean
    @JvmField
    val `f$3`: Any?
    @JvmField
    val `f$4`: Any?
    @JvmField
    val `f$5`: Any?
    @JvmField
    val `f$6`: Any?
    @JvmField
    val `f$7`: Int

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (`$r8$classId`) {
            else -> {
                val preferenceUiScope = `f$0` as PreferenceUiScope
                // f$3 may be null in this branch and is passed on as a nullable title.
                val title = `f$3` as String?
                val titleActions = `f$4` as Function3<Any?, Any?, Any?, Unit>
                // titleActions, footer and content are cast to non-null Function3 types, so a null
                // in f$4, f$5 or f$6 fails here, unlike the title.
                val footer = `f$5` as Function3<Any?, Any?, Any?, Unit>
                val content = `f$6` as Function3<Any?, Any?, Any?, Unit>
                val composer = composerArg as ComposerImpl
                (changedArg as Int).javaClass
                // Bit 0 is set on the captured flags for the rerun.
                val updateChangedFlags = Updater.updateChangedFlags(`f$7` or 1)
                PreferenceUiKt.PreferenceGroup(
                    preferenceUiScope,
                    `f$1`,
                    `f$2`,
                    title,
                    titleActions,
                    footer,
                    content,
                    composer,
                    updateChangedFlags
                )
                return Unit
            }
        }
    }
}
