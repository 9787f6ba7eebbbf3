/*
 * Answers whether a Russian word is probably known, using a Bloom filter bit array: the SHA-256
 * digest of the normalised word yields two 64-bit values that drive seven bit probes.
 */
package ru.fenlenex.keyboard.ime.nlp.latin;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import kotlin.text.Charsets;

import ru.fenlenex.keyboard.ime.theme.FlorisImeUi;

public final class RussianSpellingFilter {
    public final byte[] bits;

    public RussianSpellingFilter(byte[] bits) {
        this.bits = bits;
    }

    public boolean contains(String word) {
        try {
            // Lower-casing and folding ё into е make, for example, Ёж and еж hash the same.
            String normalized = word.toLowerCase(Locale.ROOT).replace('ё', 'е');
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(normalized.getBytes(Charsets.UTF_8));
            long k1 = FlorisImeUi.Companion._access$littleEndianLong(0, hash);
            long k2 = FlorisImeUi.Companion._access$littleEndianLong(8, hash);
            // Bloom filter lookup with seven double-hashed bit positions
            for (int i = 0; i <= 6; i++) {
                int index = (int) (i * k2 + k1);
                // Masking to 25 bits keeps the bit index below 33554432, so index>>>3 needs bits
                // to hold at least 4194304 bytes, and index&7 picks the bit within that byte.
                if ((1 << (index & 7) & this.bits[(index & 33554431) >>> 3]) == 0) {
                    return false;
                }
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
