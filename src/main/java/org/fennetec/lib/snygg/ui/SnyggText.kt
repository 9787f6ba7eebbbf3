package org.fennetec.lib.snygg.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.snygg.SnyggSelector

/**
 * A text of the keyboard's UI. [elementName], [attributes] and [selector] name it for a Snygg
 * stylesheet; the app draws it in its Material theme, so they do not change how it looks.
 */
@Composable
fun SnyggText(
    elementName: String? = null,
    attributes: Map<*, *>? = null,
    selector: SnyggSelector? = null,
    modifier: Modifier = Modifier,
    text: String,
) {
    Text(text = text, modifier = modifier)
}

// Lowered form; a null argument stands for its default.
@JvmName("SnyggTextLowered")
fun SnyggText(
    elementName: String?,
    attributes: Map<*, *>?,
    selector: SnyggSelector?,
    modifier: Modifier?,
    text: String,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    composeLowered(composer) { SnyggText(elementName, attributes, selector, modifier ?: Modifier, text) }
}
