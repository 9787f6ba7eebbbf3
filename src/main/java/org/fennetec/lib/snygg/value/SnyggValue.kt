package org.fennetec.lib.snygg.value

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * A property value of a Snygg stylesheet rule, as the theme editor's value editors pass it on. Its
 * text form is what the stylesheet file holds.
 */
interface SnyggValue {
    fun encode(): String
}

/** A colour, written "#RRGGBB" or "#AARRGGBB". */
data class SnyggStaticColorValue(val color: Color) : SnyggValue {
    override fun encode() = "#%08X".format(color.toArgb())

    companion object {
        fun decode(text: String): SnyggStaticColorValue {
            val hex = text.trim().removePrefix("#")
            require(text.trim().startsWith("#") && (hex.length == 6 || hex.length == 8)) { "Not a colour: \"$text\"" }
            val argb = hex.toLong(16).let { if (hex.length == 6) it or 0xFF000000 else it }
            return SnyggStaticColorValue(Color(argb.toInt()))
        }
    }
}

/** Rounded corners in dp, from the top start clockwise: "rounded-corner(6dp, 6dp, 6dp, 6dp)". */
data class SnyggRoundedCornerShapeValue(val topStart: Int, val topEnd: Int, val bottomEnd: Int, val bottomStart: Int) : SnyggValue {
    override fun encode() = "rounded-corner(${topStart}dp, ${topEnd}dp, ${bottomEnd}dp, ${bottomStart}dp)"

    companion object {
        private val Pattern = Regex("""rounded-corner\((\d+)dp, ?(\d+)dp, ?(\d+)dp, ?(\d+)dp\)""")

        fun decode(text: String): SnyggRoundedCornerShapeValue {
            val match = Pattern.matchEntire(text.trim()) ?: throw IllegalArgumentException("Not a shape: \"$text\"")
            val (a, b, c, d) = match.destructured
            return SnyggRoundedCornerShapeValue(a.toInt(), b.toInt(), c.toInt(), d.toInt())
        }
    }
}

/** A font of the theme's own, by the name of its file in the theme's "fonts" folder. */
data class SnyggCustomFontFamilyValue(val fontName: String) : SnyggValue {
    override fun encode() = fontName
}
