// Stand-in for the shrunk build's owner `ClipKt` of ui's `Modifier.alpha`. It hands on to the
// public modifier.
package androidx.compose.ui.draw

import androidx.compose.ui.Modifier

typealias ClipKt = ClipKtStandIn

object ClipKtStandIn {
    fun alpha(modifier: Modifier, alpha: Float): Modifier = modifier.alpha(alpha)
}
