package org.fennetec.lib.snygg.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.snygg.SnyggSelector

/**
 * Gives [content] the style of the named element. The app draws the Snygg elements in its Material
 * theme, so there is no stylesheet to provide and the content is shown as it is.
 */
@Composable
fun ProvideSnyggStyle(
    elementName: String?,
    attributes: Map<*, *>,
    selector: SnyggSelector?,
    content: @Composable () -> Unit,
) {
    content()
}

// Lowered form, for its restart lambda.
@JvmName("ProvideSnyggStyleLowered")
fun ProvideSnyggStyle(
    elementName: String?,
    attributes: Map<*, *>,
    selector: SnyggSelector?,
    content: Any,
    composer: Composer,
    changed: Int,
) {
    composeLowered(composer) { ProvideSnyggStyle(elementName, attributes, selector, composableOf(content)) }
}
