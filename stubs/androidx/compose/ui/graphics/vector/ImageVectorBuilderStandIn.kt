// Stand-ins for the shrunk build's `ImageVector$Builder(name, width, height, viewportWidth,
// viewportHeight, tint, tintBlendMode, autoMirror, mask)`, the constructor of ui's
// `ImageVector.Builder` under its JVM name (sizes as Floats, the tint as a packed colour), and
// `addPath_oIyEayM$default(builder, pathData, fill)` with the other path arguments at their
// defaults. They hand on to `ImageVector.Builder`.
@file:JvmName("ImageVectorBuilderStandIns")

package androidx.compose.ui.graphics.vector

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp

typealias `ImageVector$Builder` = ImageVectorBuilderStandIn

object ImageVectorBuilderStandIn {
    operator fun invoke(
        name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
        tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, mask: Int,
    ): ImageVector.Builder = ImageVector.Builder(name, Dp(defaultWidth), Dp(defaultHeight), viewportWidth, viewportHeight, autoMirror = autoMirror)

    fun `addPath_oIyEayM$default`(builder: ImageVector.Builder, pathData: List<PathNode>, fill: Brush?): ImageVector.Builder =
        builder.addPath(pathData, fill = fill)
}
