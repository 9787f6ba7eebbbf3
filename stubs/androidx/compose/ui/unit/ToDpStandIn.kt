// Stand-in for the JVM form of Density's member extension `Int.toDp()`, `toDp-u2uoSUM`, as the
// lowered extension list calls it with the density first. A Dp is a float on the JVM, and the
// lowered code adds to it as one, so the stand-in gives the dp value as a Float.
@file:JvmName("ToDpStandIn")

package androidx.compose.ui.unit

fun Density.toDp_u2uoSUM(px: Int): Float = px.toDp().value
