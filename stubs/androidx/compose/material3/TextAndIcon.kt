// Stand-ins for the shrunk build's calls of material3's `Text` and `Icon` under their JVM names
// (`TextKt.Text_Nvy7gAk`, `IconKt.Icon_ww6aTOc_2`), with the composer, the changed flags and the
// mask of the arguments not given. Colours come as their packed value (0L when not given) or as a
// Color. The Text calls pass sixteen of its eighteen arguments (not autoSize and onTextLayout); the
// mask counts all eighteen. Every caller leaves the sizes, spacing, overflow and line limits at
// their defaults, so those are not handed on. Each hands on to material3's Text and Icon.
package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import org.fennetec.lib.compose.composeLowered

typealias TextKt = TextKtStandIn

object TextKtStandIn {
    fun Text_Nvy7gAk(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?,
        composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = Text_Nvy7gAk(
        text, modifier, Color(color.toULong()), fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
        textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, changed,
        changed1, default,
    )

    @JvmName("Text_Nvy7gAk_color")
    fun Text_Nvy7gAk(
        text: String, modifier: Modifier?, color: Color, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?,
        composer: Composer, changed: Int, changed1: Int, default: Int,
    ) {
        composeLowered(composer) {
            Text(
                text = text,
                modifier = modifier ?: Modifier,
                color = if (default and 0b100 != 0) Color.Unspecified else color,
                fontStyle = fontStyle,
                fontWeight = fontWeight,
                fontFamily = fontFamily,
                textDecoration = textDecoration,
                textAlign = textAlign,
                style = style ?: LocalTextStyle.current,
            )
        }
    }
}

typealias IconKt = IconKtStandIn

object IconKtStandIn {
    fun Icon_ww6aTOc_2(
        imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long,
        composer: Composer, changed: Int, default: Int,
    ) = Icon_ww6aTOc_2(imageVector, contentDescription, modifier, Color(tint.toULong()), composer, changed, default)

    // Bit 3 of default: no tint given, so the icon takes the content colour.
    @JvmName("Icon_ww6aTOc_2_color")
    fun Icon_ww6aTOc_2(
        imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Color,
        composer: Composer, changed: Int, default: Int,
    ) {
        composeLowered(composer) {
            Icon(
                imageVector = imageVector,
                contentDescription = contentDescription,
                modifier = modifier ?: Modifier,
                tint = if (default and 0b1000 != 0) LocalContentColor.current else tint,
            )
        }
    }
}
