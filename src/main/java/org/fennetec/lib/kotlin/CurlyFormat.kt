package org.fennetec.lib.kotlin

/**
 * Replaces each `{name}` in this string with the value paired with that name, for example
 * `"От {min} до {max}".curlyFormat("min" to 1, "max" to 9)` gives "От 1 до 9". Placeholders
 * without a pair stay as they are.
 */
fun String.curlyFormat(vararg args: Pair<String, Any?>): String {
    var result = this
    for ((name, value) in args) {
        result = result.replace("{$name}", value.toString())
    }
    return result
}
