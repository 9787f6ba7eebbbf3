// Stand-in for the shrunk build's `kotlin.math.MathKt`, an owner that R8 gave to activity-compose's
// `BackHandler`. Only the name is here (see kotlin/text/ShrunkOwners.kt); the object is in
// androidx/activity/compose.
package kotlin.math

typealias MathKt = androidx.activity.compose.MathKtStandIn
