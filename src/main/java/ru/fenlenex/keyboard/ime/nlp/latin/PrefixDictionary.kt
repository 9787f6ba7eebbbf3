/*
 * Builds an in-memory dictionary from "word frequency" lines and answers membership checks, typo
 * corrections, hyphen-restoring corrections and two-word splits of typed text. The constructor
 * derives every index once: it ranks frequencies, sorts letter-only words by rank, and groups them
 * by normalized length into buckets with letter bitmasks. It also groups hyphenated words by their
 * letters without the hyphen. corrections first tries compoundCorrection, then scores bucket
 * entries by TypoDistance cost, frequency and Russian next-word context, while splitWords scores
 * every cut of the input into two dictionary words.
 */
package ru.fenlenex.keyboard.ime.nlp.latin

import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.min

class PrefixDictionary(
    words: Sequence<String>,
    private val casing: WordCasing,
    suggestible: (String) -> Boolean,
) {
    /**
     * If a word appears twice, the later line's frequency wins, since toMap keeps the last value;
     * lines that parse to nothing are dropped.
     */
    private val frequencies = words.mapNotNull { parseEntry(it) }.toMap()
    /**
     * Only letter-only words that pass suggestible count as standard, and only standard words can
     * become corrections or halves of a split.
     */
    private val standardWords = frequencies.keys.filterTo(HashSet()) { it.all(Char::isLetter) && suggestible(it) }

    // Words that are neither standard nor hyphenated rank far below the rest.
    private val rankedFrequencies = frequencies.mapValues { (word, frequency) ->
        if (word in standardWords || isHyphenatedWord(word)) {
            frequency
        } else {
            // For example, an entry such as a word with digits at frequency 5000 ranks as 5.0.
            frequency * 0.001
        }
    }
    /**
     * Highest ranked frequency first; this order decides which spelling owns a normalized key and
     * the order of entries inside each correction bucket.
     */
    private val sortedWords = frequencies.keys.filter { it.all(Char::isLetter) }.sortedByDescending {
        rankedFrequencies.getValue(it)
    }
    /**
     * A hyphenated entry whose spaced form is a listed phrase is dropped, e.g. "так-как" becomes
     * "так как"; the rest are sorted by raw frequency so firstOrNull picks the most frequent.
     */
    private val compoundWords = frequencies.keys
        .filter(::isHyphenatedWord)
        .filterNot { normalize(it.replace('-', ' ')) in separatePhrases }
        .sortedByDescending { frequencies.getValue(it) }
    private val normalizedCompoundWords = compoundWords.mapTo(HashSet(), ::normalize)
    /**
     * Keys drop the hyphen after normalizing, so "Кто-то" is found under "ктото".
     */
    private val compoundsWithoutHyphen = compoundWords.groupBy { normalize(it.replace("-", "")) }
    private val prefixes = sortedWords.groupBy { normalize(it).take(2) }
    private val firstLetters = sortedWords.groupBy { normalize(it).take(1) }
    /**
     * Writing in reverse rank order lets the most frequent spelling overwrite the others when two
     * words normalize alike, such as "ёж" and "еж".
     */
    private val normalizedWords = buildMap(sortedWords.size) {
        sortedWords.asReversed().forEach { word ->
            put(normalize(word), word)
        }
    }
    /**
     * Keyed by normalized length, so corrections only scans lengths within two of the input.
     */
    private val correctionBuckets = normalizedWords.entries
        .filter { (_, word) -> word in standardWords && isSuggestible(word) }
        .groupBy { it.key.length }
        .mapValues { (_, entries) -> CorrectionBucket(entries) }

    // Finds a hyphenated word typed without its hyphen, preferring one with the same letters.
    fun compoundCorrection(typed: String, block: Boolean): String? {
        val exactLetters = normalize(typed)
        val bucket = compoundsWithoutHyphen[exactLetters].orEmpty()
        // The first pass wants the candidate's letters to equal the typed text ignoring case,
        // which keeps a typed ё; otherwise the most frequent unblocked entry is used, and null
        // when there is none.
        val bestMatching = bucket.firstOrNull { candidate ->
            candidate.replace("-", "").equals(typed, ignoreCase = true) && (!block || !isOffensive(candidate))
        }
        return WordCasing.matchTypedCase(
            typed,
            bestMatching ?: bucket.firstOrNull { candidate -> !block || !isOffensive(candidate) } ?: return null,
        )
    }

    /**
     * Ignores case and ё/е; entries that are neither letter-only nor kept compounds, such as ones
     * with digits, are not found.
     */
    operator fun contains(text: String): Boolean =
        normalize(text) in normalizedWords || normalize(text) in normalizedCompoundWords

    fun corrections(
        typed: String,
        limit: Int,
        block: Boolean,
        context: String,
        checkCancelled: () -> Unit,
    ): List<String> {
        checkCancelled()
        // Input outside 3 to 30 characters, or holding any non-letter, gets no corrections.
        if (typed.length !in 3..30 || !typed.all { it.isLetter() }) return emptyList()
        if (limit <= 0) return emptyList()
        // A hyphen-restoring match short-circuits and is the only result.
        compoundCorrection(typed, block)?.let { return listOf(it) }

        val normalizedTyped = normalize(typed)
        val typedMask = TypoDistance.letterMask(normalizedTyped)
        val typedLetters = normalizedTyped.toSet()
        // A candidate equal to one of these prefixes gets a bonus, covering input that ran past
        // the intended word.
        val typedPrefixes = normalizedTyped
            .indices
            .asSequence()
            .filter { normalizedTyped[it].isLetter() }
            .map { normalizedTyped.substring(0, it + 1) }
            .toSet()
        val typoDistance = TypoDistance(normalizedTyped)
        // Next-word context is used only for input with Russian letters.
        val contextWords = if (normalizedTyped.hasRussianLetters() && context.isNotBlank()) {
            RussianNextWords.predict(context).map(::normalize).toSet()
        } else {
            emptySet()
        }
        val scoredWords = buildList {
            val minLength = maxOf(1, normalizedTyped.length - 2)
            val maxLength = minOf(30, normalizedTyped.length + 2)
            for (length in minLength..maxLength) {
                val bucket = correctionBuckets[length] ?: continue
                val entries = bucket.words
                for (index in entries.indices) {
                    // Cancellation is checked once every 256 entries, keeping the inner loop
                    // cheap.
                    if (index and 255 == 0) checkCancelled()
                    val mask = bucket.masks[index]
                    // Skips entries with more than two letters missing from, or added to,
                    // the letters of the input.
                    if ((mask.inv() and typedMask).countOneBits() > 2 ||
                        (mask and typedMask.inv()).countOneBits() > 2
                    ) continue
                    val (candidate, word) = entries[index]
                    // Skips the input itself and any candidate whose unweighted cost comes back as
                    // BIG.
                    if (candidate == normalizedTyped || typoDistance.cost(candidate, false) == TypoDistance.BIG) continue
                    if (block && isOffensive(word)) continue
                    val distance = typoDistance.cost(candidate, true)
                    // The cost is split into hundreds, costing 2.5 each, and a remainder below
                    // 100, costing 0.032 each; an integer cost of 205 subtracts 5.0 plus 0.16.
                    val distancePart = distance / 100
                    // Counts candidate letters with repeats that occur in the input, capped at the
                    // input length.
                    val sharedLetters = candidate.count(typedLetters::contains).coerceAtMost(normalizedTyped.length)
                    val overlapPart = sharedLetters.toDouble() / maxOf(normalizedTyped.length, candidate.length)
                    // Example: six-letter input, candidate of seven letters sharing six, frequency
                    // 1000: 6/7*5 ≈ 4.29, plus ln(1001) ≈ 6.91, minus 0.8 for the length gap,
                    // before cost and bonuses.
                    val weightedScore = overlapPart * 5.0 + (ln(frequency(word).coerceAtMost(100000.0) + 1.0) -
                        distancePart * 2.5 - (distance % 100) * 0.032 -
                        abs(candidate.length - normalizedTyped.length) * 0.8) +
                        (if (candidate in contextWords) 3.0 else 0.0) +
                        (if (candidate in typedPrefixes) 2.0 else 0.0)
                    add(word to weightedScore)
                }
            }
        }

        // Ties are broken alphabetically for a stable order; casing is applied only to the kept
        // words.
        return scoredWords
            .sortedWith(compareByDescending<Pair<String, Double>> { it.second }.thenBy { it.first })
            .take(limit)
            .map { (word, _) -> WordCasing.matchTypedCase(typed, casing.apply(word, context)) }
    }

    /**
     * Lowercases without folding ё, and any unknown word counts as 1.0.
     */
    fun frequency(word: String): Double = rankedFrequencies[word.lowercase()] ?: frequencies[word.lowercase()] ?: 1.0

    fun splitWords(
        limit: Int,
        typed: String,
        context: String,
        block: Boolean,
    ): List<String> {
        // Splits accept 3 to 60 letters only.
        if (typed.length !in 3..60 || !typed.all { it.isLetter() }) return emptyList()
        if (limit <= 0) return emptyList()
        // No split is offered when the input already is a standard word or a compound typed
        // without its hyphen.
        normalizedWords[normalize(typed)]?.let { exact ->
            if (exact in standardWords) return emptyList()
        }
        if (normalize(typed) in compoundsWithoutHyphen) return emptyList()
        val contextWords = if (typed.hasRussianLetters() && context.isNotBlank()) {
            RussianNextWords.predict(context).map(::normalize).toSet()
        } else {
            emptySet()
        }
        // Tries each cut from one letter in; both halves must resolve through splitWordsLookup or
        // the cut is dropped.
        val splits = (1 until typed.length).mapNotNull { split ->
            val left = splitWordsLookup(typed.substring(0, split), block) ?: return@mapNotNull null
            val right = splitWordsLookup(typed.substring(split), block) ?: return@mapNotNull null
            val leftCased = WordCasing.matchTypedCase(typed.substring(0, split), casing.apply(left, context))
            // The cased left word is appended to the context, so the right word's casing and
            // prediction see it as the previous word.
            val rightContext = "${context}$leftCased "
            val rightCased = WordCasing.matchTypedCase(typed.substring(split), casing.apply(right, rightContext))
            val contextualHit = typed.hasRussianLetters() && RussianNextWords.predict(rightContext).any { normalize(it) == normalize(right) }
            // Russian input of at most four letters splits only if the right word is predicted or
            // both halves have frequency at least 1000.
            val weakSplit = typed.hasRussianLetters() && typed.length <= 4 && !contextualHit && min(frequency(left), frequency(right)) < 1_000.0
            if (weakSplit) return@mapNotNull null
            // Example: frequencies 1000 and 100 give ln(1001) + ln(101) ≈ 6.91 + 4.62 = 11.53
            // before bonuses.
            val score = ln(frequency(left).coerceAtMost(100000.0) + 1.0) +
                ln(frequency(right).coerceAtMost(100000.0) + 1.0) +
                (if (contextualHit) 3.0 else 0.0) +
                (if (normalize(left) in contextWords) 2.0 else 0.0)
            "$leftCased $rightCased" to score
        }
        // distinctBy runs after sorting, so of splits differing only in case or ё the highest
        // scoring survives.
        return splits
            .sortedWith(compareByDescending<Pair<String, Double>> { it.second }.thenBy { it.first })
            .distinctBy { normalize(it.first) }
            .take(limit)
            .map { it.first }
    }

    /**
     * The exact lowercased spelling is preferred, otherwise the most frequent word sharing its
     * normalized form.
     */
    private fun splitWordsLookup(word: String, block: Boolean): String? {
        val exact = word.lowercase()
        val replacement = when {
            exact in standardWords -> exact
            else -> normalizedWords[normalize(word)] ?: return null
        }
        if (replacement !in standardWords || !isSuggestible(replacement)) return null
        // A one-letter non-Russian half is allowed only as "a" or "i".
        if (replacement.length == 1 && !replacement.hasRussianLetters() && replacement != "a" && replacement != "i") return null
        if (block && isOffensive(replacement)) return null
        return replacement
    }

    private fun oneEditCorrections(
        typed: String,
        results: HashSet<String>,
        limit: Int,
        block: Boolean,
    ) {
        if (results.size >= limit) return
        fun lookup(candidate: String) {
            if (candidate == typed) return
            val replacement = normalizedWords[candidate] ?: return
            if (replacement !in standardWords || !isSuggestible(replacement)) return
            if (block && isOffensive(replacement)) return
            results += replacement
        }

        for (i in typed.indices) lookup(typed.removeRange(i, i + 1))
        for (i in 0 until typed.lastIndex) {
            lookup(typed.substring(0, i) + typed[i + 1] + typed[i] + typed.substring(i + 2))
        }
        for (i in typed.indices) {
            for (letter in 'a'..'z') lookup(typed.substring(0, i) + letter + typed.substring(i + 1))
            for (letter in 'а'..'я') lookup(typed.substring(0, i) + letter + typed.substring(i + 1))
        }
        for (i in 0..typed.length) {
            for (letter in 'a'..'z') lookup(typed.substring(0, i) + letter + typed.substring(i))
            for (letter in 'а'..'я') lookup(typed.substring(0, i) + letter + typed.substring(i))
        }
    }

    /**
     * masks[i] is the letter mask of words[i].key, precomputed so corrections can reject entries
     * by bit counts before computing a distance.
     */
    class CorrectionBucket(entries: List<Map.Entry<String, String>>) {
        val words = entries.toTypedArray()
        val masks = LongArray(words.size) { index -> TypoDistance.letterMask(words[index].key) }
    }

    companion object {
        /**
         * Anchored to the start, so these stems count only at the beginning of a lowercased word.
         */
        private val offensive = Regex(
            "^(fuck|shit|bitch|cunt|nigg|хуй|хуе|хуё|пизд|бляд|блят|еба|ёба|ебл|ёбл|сука|суки|мудак|мудил|говн)",
        )
        // Hyphenated entries spelling one of these phrases are not treated as compound words.
        private val separatePhrases = setOf(
            "потому что",
            "так как",
            "как будто",
            "все равно",
            "то есть",
            "так что",
        )

        // Reads a "word frequency" line; a line without a frequency counts once.
        private fun parseEntry(line: String): Pair<String, Double>? {
            val parts = line.trim().split(' ')
            val word = parts.first()
            if (word.isEmpty()) return null
            // Extra fields are ignored and an unparsable frequency also counts once; "дом 523"
            // yields ("дом", 523.0).
            return word to (parts.getOrNull(1)?.toDoubleOrNull() ?: 1.0)
        }

        /**
         * Folding ё into е lets both spellings share one key in every index.
         */
        internal fun normalize(word: String): String = word.lowercase().replace('ё', 'е')

        private fun String.hasRussianLetters(): Boolean = any { it.lowercaseChar() in 'а'..'я' || it.lowercaseChar() == 'ё' }

        /**
         * Exactly one hyphen with letters at both ends: "кто-то" passes, "-то" and "a-b-c" fail.
         */
        private fun isHyphenatedWord(word: String): Boolean =
            word.count { character -> character == '-' } == 1 &&
                word.first().isLetter() && word.last().isLetter() && word.all { it.isLetter() || it == '-' }

        /**
         * Rejects words of three or more characters that repeat one character, like "ааа", and
         * single Russian letters outside the listed set.
         */
        internal fun isSuggestible(word: String): Boolean =
            (word.length < 3 || !word.all { it == word.first() }) &&
                (word.length != 1 || word.first() !in 'а'..'я' || word.first() in "авикосуя")

        internal fun isOffensive(word: String): Boolean = word.lowercase().contains(offensive)
    }
}
