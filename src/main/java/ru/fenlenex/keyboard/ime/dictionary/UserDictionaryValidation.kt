package ru.fenlenex.keyboard.ime.dictionary

/** What the add-word dialog accepts as a word or a shortcut. */
object UserDictionaryValidation {
    /** Letters (with their combining marks), digits, the hyphen and the apostrophe. */
    val WordRegex = Regex("""[\p{L}\p{M}\p{N}'’-]+""")
}
