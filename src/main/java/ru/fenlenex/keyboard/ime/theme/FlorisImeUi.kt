package ru.fenlenex.keyboard.ime.theme

import ru.fenlenex.keyboard.ime.nlp.latin.PrefixDictionary

/**
 * The keyboard's UI. The shrinker moved two helpers of the word lists into its companion, where
 * WordCasing, RussianSpellingFilter and the spelling check call them.
 */
class FlorisImeUi {
    companion object {
        fun `_access$normalize`(word: String): String = PrefixDictionary.normalize(word)

        /** The eight bytes from offset on, least significant first. */
        fun `_access$littleEndianLong`(offset: Int, bytes: ByteArray): Long =
            (7 downTo 0).fold(0L) { value, i -> value shl 8 or (bytes[offset + i].toLong() and 0xff) }
    }
}
