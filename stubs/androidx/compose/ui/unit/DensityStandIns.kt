// Stand-in for the JVM form of Density's member extension `Float.toDp()`, as the lowered code calls
// it with the density first: `density.toDp(px)`. It hands on to Density's own.
@file:JvmName("DensityStandIns")

package androidx.compose.ui.unit

fun Density.toDp(px: Float): Dp = px.toDp()
