// Stand-in for `CompositionLocalsKt.LocalLayoutDirection`, ui's local under its file owner, as the
// lowered code reads it. It hands on to the local.
package androidx.compose.ui.platform

typealias CompositionLocalsKt = CompositionLocalsKtStandIn

object CompositionLocalsKtStandIn {
    val LocalLayoutDirection get() = androidx.compose.ui.platform.LocalLayoutDirection
    val LocalDensity get() = androidx.compose.ui.platform.LocalDensity
}
