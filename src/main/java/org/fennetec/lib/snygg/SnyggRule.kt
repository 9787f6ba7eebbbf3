package org.fennetec.lib.snygg

/**
 * A rule of a Snygg stylesheet: the element it styles and, for keys, the key codes it is limited
 * to. Its text form is the rule's key in the stylesheet: "key", or "key[code=32,-7]".
 */
data class SnyggRule(val elementName: String, val codes: List<Int> = emptyList()) {
    override fun toString() = if (codes.isEmpty()) elementName else "$elementName[code=${codes.joinToString(",")}]"

    companion object {
        private val Pattern = Regex("""([a-z-]+)(?:\[code=(-?\d+(?:,-?\d+)*)])?""")

        fun fromString(text: String): SnyggRule {
            val match = Pattern.matchEntire(text.trim()) ?: throw IllegalArgumentException("Not a rule: \"$text\"")
            val codes = match.groupValues[2].takeIf { it.isNotEmpty() }?.split(',')?.map(String::toInt).orEmpty()
            return SnyggRule(match.groupValues[1], codes)
        }
    }
}
