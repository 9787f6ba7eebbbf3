// Stand-ins for the state functions that the shrunk build calls under the owner `Updater`:
// `collectAsState(flow, composer)` and `mutableStateOf$default(value)`, both with their defaults.
// Lowered files import `UpdaterStandIn` as `Updater`; these extend it and hand on to the runtime.
@file:JvmName("UpdaterStateStandIns")

package androidx.compose.runtime

import kotlinx.coroutines.flow.StateFlow
import org.fennetec.lib.compose.composeLowered

fun <T> UpdaterStandIn.collectAsState(flow: StateFlow<T>, composer: Composer): State<T> {
    lateinit var state: State<T>
    composeLowered(composer) { state = flow.collectAsState() }
    return state
}

fun <T> UpdaterStandIn.`mutableStateOf$default`(value: T): MutableState<T> = mutableStateOf(value)
