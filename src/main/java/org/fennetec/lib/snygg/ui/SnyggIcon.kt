package org.fennetec.lib.snygg.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.snygg.SnyggSelector

/** An icon of the keyboard's UI, in the content colour of the Material theme (see [SnyggText]). */
@Composable
fun SnyggIcon(
    elementName: String? = null,
    attributes: Map<*, *>? = null,
    selector: SnyggSelector? = null,
    modifier: Modifier = Modifier,
    imageVector: ImageVector,
    contentDescription: String? = null,
) {
    Icon(imageVector = imageVector, contentDescription = contentDescription, modifier = modifier)
}

// Lowered form; a null argument stands for its default.
@JvmName("SnyggIconLowered")
fun SnyggIcon(
    elementName: String?,
    attributes: Map<*, *>?,
    selector: SnyggSelector?,
    modifier: Modifier?,
    imageVector: ImageVector,
    contentDescription: String?,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    composeLowered(composer) {
        SnyggIcon(elementName, attributes, selector, modifier ?: Modifier, imageVector, contentDescription)
    }
}
