package org.fennetec.lib.compose

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** An icon-only button; the icon takes the content colour unless [iconColor] is given. */
@Composable
fun FlorisIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector,
    enabled: Boolean = true,
    iconModifier: Modifier = Modifier,
    iconColor: Color = Color.Unspecified,
) {
    IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = iconModifier,
            tint = if (iconColor.isSpecified) iconColor else LocalContentColor.current,
        )
    }
}

/** A text button, with an optional icon before the text. */
@Composable
fun FlorisTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    text: String,
    enabled: Boolean = true,
) {
    TextButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        if (icon != null) {
            Icon(icon, contentDescription = null, modifier = Modifier.padding(end = 8.dp).size(18.dp))
        }
        Text(text)
    }
}

/**
 * Lowered form. The shrunk build's button has three more styling parameters (p5 to p7), which its
 * caller leaves at their defaults. Bit 4 of [default] marks [enabled] as not given.
 */
@JvmName("FlorisTextButtonLowered")
fun FlorisTextButton(
    onClick: () -> Unit,
    modifier: Modifier?,
    icon: ImageVector?,
    text: String,
    enabled: Boolean,
    p5: Any?,
    p6: Any?,
    p7: Any?,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    composeLowered(composer) {
        FlorisTextButton(onClick, modifier ?: Modifier, icon, text, enabled || default and 0b10000 != 0)
    }
}

/** The buttons of a button bar, laid out in a row. */
class FlorisButtonBarScope(rowScope: RowScope) : RowScope by rowScope {
    @Composable
    fun ButtonBarTextButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
        TextButton(onClick = onClick, modifier = modifier, enabled = enabled) {
            Text(text)
        }
    }

    // Lowered form, for the button's restart lambda.
    @JvmName("ButtonBarTextButtonLowered")
    fun ButtonBarTextButton(text: String, modifier: Modifier, enabled: Boolean, onClick: Function0<*>, composer: Composer, changed: Int) {
        composeLowered(composer) { ButtonBarTextButton(text, modifier, enabled) { onClick() } }
    }
}

/** Sizes of the icon at the start of an info, warning or error card. */
object FlorisCardDefaults {
    val IconSpacing = 8.dp
    val IconRequiredSize = 24.dp
}

/** Draws [drawable] scaled to the size that [modifier] gives, for icons that are not vectors. */
@Composable
fun FlorisCanvasIcon(drawable: Drawable, modifier: Modifier) {
    Canvas(modifier) {
        drawIntoCanvas { canvas ->
            drawable.setBounds(0, 0, size.width.toInt(), size.height.toInt())
            drawable.draw(canvas.nativeCanvas)
        }
    }
}
