// Stand-in for the shrunk build's `SaverKt.rememberSaveable(inputs, init, composer, changed)`, the
// runtime-saveable `rememberSaveable` under the owner R8 gave it. It hands on to `rememberSaveable`.
package androidx.compose.runtime.saveable

import androidx.compose.runtime.Composer
import org.fennetec.lib.compose.composeLowered

typealias SaverKt = SaverKtStandIn

object SaverKtStandIn {
    fun rememberSaveable(inputs: Array<Any>, init: Function0<*>, composer: Composer, changed: Int): Any {
        lateinit var value: Any
        composeLowered(composer) { value = rememberSaveable(*inputs) { init()!! } }
        return value
    }
}
