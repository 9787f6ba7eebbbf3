package org.fennetec.lib.snygg.value

/**
 * A font style value of a Snygg rule. The theme editor passes its companion to the enum-like value
 * editor as the kind of value to edit (SnyggUiLambda15 kind 8).
 */
enum class SnyggFontStyleValue(val text: String) : SnyggValue {
    Normal("normal"),
    Italic("italic");

    override fun encode() = text

    companion object {
        fun decode(text: String) = entries.firstOrNull { it.text == text.trim() }
            ?: throw IllegalArgumentException("Not a font style: \"$text\"")
    }
}
