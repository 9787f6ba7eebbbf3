package org.fennetec.lib.snygg.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.snygg.SnyggSelector

/** A column of the keyboard's UI (see [SnyggText]). */
@Composable
fun SnyggColumn(
    elementName: String? = null,
    attributes: Map<*, *>? = null,
    selector: SnyggSelector? = null,
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier = modifier, horizontalAlignment = horizontalAlignment, content = content)
}

/**
 * Lowered form; a null argument stands for its default. The shrunk-build callers pass no selector;
 * p3 is its vertical arrangement, which every caller leaves at its default.
 */
@JvmName("SnyggColumnLowered")
fun SnyggColumn(
    elementName: String?,
    attributes: Map<*, *>?,
    modifier: Modifier?,
    p3: Any?,
    horizontalAlignment: Alignment.Horizontal?,
    content: Any,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    composeLowered(composer) {
        SnyggColumn(
            elementName, attributes, null, modifier ?: Modifier, horizontalAlignment ?: Alignment.Start,
            composableOf(content),
        )
    }
}
