package org.fennetec.lib.snygg.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered

/** A button of the keyboard's UI, drawn as a Material button (see [SnyggText]). */
@Composable
fun SnyggButton(
    elementName: String? = null,
    attributes: Map<*, *>? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled, content = content)
}

/**
 * Lowered form; a null argument stands for its default. Bit 4 of [default] marks [enabled] as not
 * given; p5 is a further button parameter, which every caller leaves at its default.
 */
@JvmName("SnyggButtonLowered")
fun SnyggButton(
    elementName: String?,
    attributes: Map<*, *>?,
    onClick: Function0<*>,
    modifier: Modifier?,
    enabled: Boolean,
    p5: Any?,
    content: Any,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    composeLowered(composer) {
        SnyggButton(
            elementName, attributes, { onClick() }, modifier ?: Modifier, enabled || default and 0b10000 != 0,
            composableOf(content),
        )
    }
}
