// Stand-in for `LazyListStateKt.rememberLazyListState(composer)`, foundation's composable under its
// file owner with its defaults, as the lowered extension list calls it. It hands on to it.
package androidx.compose.foundation.lazy

import androidx.compose.runtime.Composer
import org.fennetec.lib.compose.composeLowered

typealias LazyListStateKt = LazyListStateKtStandIn

object LazyListStateKtStandIn {
    fun rememberLazyListState(composer: Composer): LazyListState {
        lateinit var state: LazyListState
        composeLowered(composer) { state = androidx.compose.foundation.lazy.rememberLazyListState() }
        return state
    }
}
