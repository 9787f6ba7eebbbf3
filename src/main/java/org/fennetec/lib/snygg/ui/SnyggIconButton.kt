package org.fennetec.lib.snygg.ui

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered

/** A button showing an icon, drawn as a Material icon button (see [SnyggText]). */
@Composable
fun SnyggIconButton(
    elementName: String? = null,
    attributes: Map<*, *>? = null,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    IconButton(onClick = onClick, modifier = modifier, enabled = enabled, content = content)
}

/**
 * Lowered form; a null argument stands for its default. [default] counts the shrunk build's eight
 * parameters, in which [enabled] is bit 5.
 */
@JvmName("SnyggIconButtonLowered")
fun SnyggIconButton(
    elementName: String?,
    attributes: Map<*, *>?,
    modifier: Modifier?,
    onClick: Function0<*>,
    enabled: Boolean,
    content: Any,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    composeLowered(composer) {
        SnyggIconButton(
            elementName, attributes, modifier ?: Modifier, { onClick() },
            enabled || default and 0b100000 != 0, composableOf(content),
        )
    }
}
