// Stand-in for the owner `FlorisAppActivityKt` under which the lowered code reads
// LocalNavController (Kotlin source cannot name a file's facade class). It hands on to the
// CompositionLocal in FlorisAppActivity.kt.
package ru.fenlenex.keyboard.app

typealias FlorisAppActivityKt = FlorisAppActivityKtStandIn

object FlorisAppActivityKtStandIn {
    val LocalNavController get() = ru.fenlenex.keyboard.app.LocalNavController
}
