// Stand-in for the shrunk build's `Updater.LaunchedEffect(composer, key, block)`, the runtime's
// `LaunchedEffect` under the owner R8 gave it, with the block as a compiled suspend lambda. It hands
// on to `LaunchedEffect`.
@file:JvmName("LaunchedEffectStandIn")

package androidx.compose.runtime

import kotlinx.coroutines.CoroutineScope
import org.fennetec.lib.compose.composeLowered

@Suppress("UNCHECKED_CAST")
fun UpdaterStandIn.LaunchedEffect(composer: Composer, key: Any?, block: Function2<Any?, Any?, Any?>) =
    composeLowered(composer) { LaunchedEffect(key, block as suspend CoroutineScope.() -> Unit) }
