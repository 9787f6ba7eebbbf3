// Stand-in for the shrunk build's `coil3.util.DrawableUtils.vectorResource(id, changed, composer)`,
// ui's `ImageVector.vectorResource(id)` under the owner R8 gave it. It hands on to that function.
package coil3.util

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import org.fennetec.lib.compose.composeLowered

typealias DrawableUtils = DrawableUtilsStandIn

object DrawableUtilsStandIn {
    fun vectorResource(id: Int, changed: Int, composer: Composer): ImageVector {
        lateinit var vector: ImageVector
        composeLowered(composer) { vector = ImageVector.vectorResource(id) }
        return vector
    }
}
