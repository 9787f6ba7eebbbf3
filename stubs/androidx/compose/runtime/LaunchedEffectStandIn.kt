// Stand-ins for the shrunk build's `Updater.LaunchedEffect(composer, key, block)` and
// `Updater.CompositionLocalProvider(value, content, composer, changed)`, the runtime's own under the
// owner R8 gave them (the block as a compiled suspend lambda), and for the JVM name of the internal
// `defaultProvidedValue$runtime`. They hand on to the runtime's public API.
@file:JvmName("LaunchedEffectStandIn")

package androidx.compose.runtime

import kotlinx.coroutines.CoroutineScope
import org.fennetec.lib.compose.composeLowered

@Suppress("UNCHECKED_CAST")
fun UpdaterStandIn.LaunchedEffect(composer: Composer, key: Any?, block: Function2<Any?, Any?, Any?>) =
    composeLowered(composer) { LaunchedEffect(key, block as suspend CoroutineScope.() -> Unit) }

/** `Updater.CompositionLocalProvider(value, content, composer, changed)`: the runtime's provider. */
fun UpdaterStandIn.CompositionLocalProvider(value: ProvidedValue<*>, content: Any, composer: Composer, changed: Int) =
    composeLowered(composer) { CompositionLocalProvider(value, content = org.fennetec.lib.compose.composableOf(content)) }

/** The JVM name of the runtime's internal `defaultProvidedValue`: the local provided with [value]. */
fun <T> ProvidableCompositionLocal<T>.`defaultProvidedValue$runtime`(value: T): ProvidedValue<T> = this provides value
