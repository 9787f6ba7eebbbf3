package org.fennetec.lib.snygg.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.snygg.SnyggSelector

/** A box of the keyboard's UI (see [SnyggText]). */
@Composable
fun SnyggBox(
    elementName: String? = null,
    attributes: Map<*, *>? = null,
    selector: SnyggSelector? = null,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(modifier = modifier, content = content)
}

/**
 * Lowered form; a null argument stands for its default. p4 to p7 are the shrunk build's further
 * box parameters, which every caller leaves at their defaults.
 */
@JvmName("SnyggBoxLowered")
fun SnyggBox(
    elementName: String?,
    attributes: Map<*, *>?,
    selector: SnyggSelector?,
    modifier: Modifier?,
    p4: Any?,
    p5: Any?,
    p6: Boolean,
    p7: Boolean,
    content: Any,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    composeLowered(composer) {
        SnyggBox(elementName, attributes, selector, modifier ?: Modifier, composableOf(content))
    }
}
