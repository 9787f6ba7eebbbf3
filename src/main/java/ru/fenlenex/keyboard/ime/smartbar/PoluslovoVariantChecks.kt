package ru.fenlenex.keyboard.ime.smartbar

// The AI core needs these two from PoluslovoVariantsKt.kt, which comes into the build with the
// smartbar's action row. They are copied here unchanged until then; delete this file when that
// file comes in.

/**
 * This only checks its arguments and throws IllegalArgumentException when a check fails. There
 * must be 1 to 3 values, each non-blank and at most 3000 characters, and original must be a prefix
 * of values.
 */
internal fun appendPoluslovoVariants(original: List<String>, values: ArrayList<String>) {
    require(values.size in 1..3)
    values.forEach { value -> require(value.isNotBlank() && value.length <= 3000) }
    require(values.size >= original.size && values.take(original.size) == original)
}
/**
 * Em dashes become hyphens and values are trimmed. Blank values are dropped, and for duplicates
 * the first occurrence is kept.
 */
internal fun distinctPoluslovoVariants(values: ArrayList<String>, source: String, rejectInput: Boolean): ArrayList<String> {
    source.trim()
    return values.map { it.replace('—', '-').trim() }
        .filter(String::isNotBlank).distinctBy(String::trim) as ArrayList<String>
}
