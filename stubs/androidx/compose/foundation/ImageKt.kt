// Stand-in for the shrunk build's `ImageKt.Canvas(modifier, onDraw, composer, changed)`, foundation's
// `Canvas` under the owner R8 gave it, and `ImageKt.background_bw27NRU(modifier, color, shape)`
// (`Modifier.background` under its JVM name). They hand on to `Canvas` and `background`.
package androidx.compose.foundation

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import org.fennetec.lib.compose.composeLowered

typealias ImageKt = ImageKtStandIn

object ImageKtStandIn {
    fun Canvas(modifier: Modifier, onDraw: (DrawScope) -> Unit, composer: Composer, changed: Int) =
        composeLowered(composer) { Canvas(modifier) { onDraw(this) } }

    fun background_bw27NRU(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)
}
