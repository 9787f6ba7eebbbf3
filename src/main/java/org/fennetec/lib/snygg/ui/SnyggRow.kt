package org.fennetec.lib.snygg.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.snygg.SnyggSelector

/** A row of the keyboard's UI (see [SnyggText]). */
@Composable
fun SnyggRow(
    elementName: String? = null,
    attributes: Map<*, *>? = null,
    selector: SnyggSelector? = null,
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable RowScope.() -> Unit,
) {
    Row(modifier = modifier, verticalAlignment = verticalAlignment, content = content)
}

/**
 * Lowered form; a null argument stands for its default. p4 and p5 are the shrunk build's further
 * row parameters, which every caller leaves at their defaults.
 */
@JvmName("SnyggRowLowered")
fun SnyggRow(
    elementName: String?,
    attributes: Map<*, *>?,
    selector: SnyggSelector?,
    modifier: Modifier?,
    p4: Any?,
    p5: Any?,
    verticalAlignment: Alignment.Vertical?,
    content: Any,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    composeLowered(composer) {
        SnyggRow(
            elementName, attributes, selector, modifier ?: Modifier, verticalAlignment ?: Alignment.Top,
            composableOf(content),
        )
    }
}
