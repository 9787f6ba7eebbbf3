/*
 * Configures a FlorisScreenScopeImpl for one ExtensionListScreenType when invoked as a composable
 * with the scope as receiver. It sets the title, hides the preview field, makes the screen
 * scrollable, stores the list content and, only for types with launchExtensionCreate, a floating
 * action button. The Context and nav controller come from composition locals, and the extension
 * index comes from the manager as collected state. A remembered integer state is created here and
 * handed to the button lambda; its value, converted from pixels, sets the content's bottom
 * padding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package androidx.compose.material3

import android.content.Context
import androidx.compose.foundation.lazy.LazyListStateKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.UpdaterStandIn as Updater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.end
import androidx.compose.runtime.`mutableStateOf$default`
import androidx.compose.runtime.internal.Thread_jvmKt
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.toDp_u2uoSUM
import androidx.navigation.NavHostController
import kotlin.Pair
import kotlin.Unit
import kotlinx.coroutines.flow.StateFlow
import org.fennetec.lib.compose.ResourcesKt
import org.fennetec.lib.compose.composableOf
import ru.fenlenex.keyboard.FlorisApplicationKt
import ru.fenlenex.keyboard.app.FlorisAppActivityKt
import ru.fenlenex.keyboard.app.ext.ExtensionListScreenContentLambda
import ru.fenlenex.keyboard.app.ext.ExtensionListScreenType
import ru.fenlenex.keyboard.lib.compose.FlorisScreenScopeImpl
import ru.fenlenex.keyboard.lib.compose.setPreviewFieldVisible
import ru.fenlenex.keyboard.lib.compose.setScrollable
import ru.fenlenex.keyboard.lib.compose.`title$delegate`
import ru.fenlenex.keyboard.lib.ext.ExtensionManager

/**
 * Fills in the extension list screen's scope: its title, its content and, where the type has a
 * create action, the button that starts it.
 */
class `SliderKt$$ExternalSyntheticLambda1` : (Any?, Any?, Any?) -> Any? {
    /**
     * classId is fixed at 1 and the type is stored before the flag; invoke reads the type from f$1
     * and passes f$0 on to the list content.
     */
    constructor(
        extensionListScreenType: ExtensionListScreenType,
        showImport: Boolean
    ) {
        `$r8$classId` = 1
        `f$1` = extensionListScreenType
        `f$0` = showImport
    }

    @JvmField
    val `f$0`: Boolean
    @JvmField
    val `f$1`: Any?

    override fun invoke(receiverArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (`$r8$classId`) {
            else -> {
                val extensionListScreenType = `f$1` as ExtensionListScreenType
                val florisScreenScopeImpl = receiverArg as FlorisScreenScopeImpl
                val composer = composerArg as ComposerImpl
                var changedFlags = changedArg as Int
                florisScreenScopeImpl.javaClass
                // The receiver is compared here only when bits 1 and 2 are both clear. Bit 3
                // chooses changedInstance over changed, and the result adds 4 if the scope changed
                // or 2 if not. For example, flags 16 with an unchanged scope become 18.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or
                        (if ((changedFlags and 8) == 0) composer.changed(florisScreenScopeImpl)
                         else composer.changedInstance(florisScreenScopeImpl)).let { changed -> if (changed) 4 else 2 }
                }
                // Continuing that example, 18 and 19 is 18, so shouldExecute gets false and may
                // skip. Flags 0 with a changed scope become 4, and 4 and 19 is 4, so the body
                // runs.
                if (composer.shouldExecute((changedFlags and 19) != 18, changedFlags and 1)) {
                    val stringRes = ResourcesKt.stringRes(
                        extensionListScreenType.titleResId,
                        emptyArray<Pair<String, Any?>>(),
                        composer,
                        0
                    )
                    florisScreenScopeImpl.`title$delegate`.value = stringRes
                    florisScreenScopeImpl.setPreviewFieldVisible(false)
                    florisScreenScopeImpl.setScrollable()
                    // Both values come from composition locals and are cast to concrete types, so
                    // a provided value of another type throws here.
                    val context = composer.consume(AndroidCompositionLocals_androidKt.LocalContext) as Context
                    val navHostController = composer.consume(FlorisAppActivityKt.LocalNavController) as NavHostController
                    val extensionManager = FlorisApplicationKt.extensionManager(context)
                    // The type's getExtensionIndex picks a StateFlow from the manager; collecting
                    // it as state lets the content read the current index and recompose when the
                    // flow emits.
                    val collectAsState = Updater.collectAsState(
                        extensionListScreenType.getExtensionIndex.invoke(
                            extensionManager.value as ExtensionManager
                        ) as StateFlow<*>,
                        composer
                    )
                    // Composer.Empty marks a slot with nothing stored yet, so the state starting
                    // at 0 is created once and the same instance comes back on later
                    // recompositions.
                    var rememberedValue = composer.rememberedValue()
                    if (rememberedValue === Composer.Empty) {
                        rememberedValue = Updater.`mutableStateOf$default`(0)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val mutableState = rememberedValue as MutableState<*>
                    // Density treats the state's value as pixels and converts it to dp before 16
                    // is added. For example, 84 at density 2.0 gives 42, so the padding becomes
                    // 58; at 0 it stays 16.
                    val extraBottomPadding = (composer.consume(CompositionLocalsKt.LocalDensity) as Density).toDp_u2uoSUM(
                        (mutableState.value as Number).toInt()
                    ) + 16
                    val rememberLazyListState = LazyListStateKt.rememberLazyListState(composer)
                    // The content is stored on the scope, not called here;
                    // rememberComposableLambda under key -457881922 keeps one lambda instance for
                    // this call site across recompositions.
                    florisScreenScopeImpl.content = composableOf(Thread_jvmKt.rememberComposableLambda(
                        -457881922,
                        ExtensionListScreenContentLambda(
                            rememberLazyListState,
                            extraBottomPadding,
                            `f$0`,
                            navHostController,
                            collectAsState,
                            extensionManager
                        ),
                        composer
                    ))
                    // Types without launchExtensionCreate leave fab unassigned. The two branches
                    // open replace groups with different keys so the slot table can tell them
                    // apart, and each group is closed by end(false).
                    if (extensionListScreenType.launchExtensionCreate != null) {
                        composer.startReplaceGroup(-1349872284)
                        // The button lambda receives the same remembered MutableState whose value
                        // sets the content's bottom padding.
                        florisScreenScopeImpl.fab = composableOf(Thread_jvmKt.rememberComposableLambda(
                            433939583,
                            `MenuKt$$ExternalSyntheticLambda1`(
                                extensionListScreenType,
                                navHostController,
                                mutableState,
                                13
                            ),
                            composer
                        ))
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1349094835)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    @JvmField
    val `$r8$classId`: Int
}
