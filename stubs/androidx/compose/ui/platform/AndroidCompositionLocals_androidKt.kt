// Stand-in for `AndroidCompositionLocals_androidKt.LocalContext`, ui's local under its file owner,
// as the lowered extension list reads it. It hands on to the local.
package androidx.compose.ui.platform

typealias AndroidCompositionLocals_androidKt = AndroidCompositionLocalsStandIn

object AndroidCompositionLocalsStandIn {
    val LocalContext get() = androidx.compose.ui.platform.LocalContext
}
