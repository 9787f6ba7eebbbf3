/*
 * Scores a candidate word against a fixed query with a weighted Damerau-Levenshtein distance kept
 * to a band of two cells around the diagonal, and returns BIG once a cost budget is passed. cost
 * fills one table row per candidate character using three reused rows. With allowNear, it prices
 * substitutions by key adjacency taken from nearby.
 */
package ru.fenlenex.keyboard.ime.nlp.latin

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal class TypoDistance(val query: String) {
    /**
     * Holds three rows that every call reuses: the row two back for transpositions, the previous
     * row and the current row.
     */
    private val rows = Array(3) { IntArray(query.length + 1) }

    // Banded Damerau-Levenshtein distance to the query; returns BIG once the cost exceeds the budget.
    fun cost(s: String, allowNear: Boolean): Int {
        val m = query.length
        // The band reaches only two cells either side of the diagonal, so a length gap over two
        // can never be reached.
        if (abs(m - s.length) > 2) return BIG
        val budget = if (allowNear) MAX_COST_NEAR else MAX_COST_NO_NEAR
        var older = rows[0]
        var prev = rows[1]
        var cur = rows[2]
        older.fill(BIG)
        for (i in 0..m) prev[i] = i * SUB
        for (i in 1..s.length) {
            cur.fill(BIG)
            cur[0] = i * SUB
            var rowMin = cur[0]
            val jLo = max(1, i - 2)
            val jHi = min(m, i + 2)
            var j = jLo
            while (j <= jHi) {
                val c = s[i - 1]
                val q = query[j - 1]
                // With allowNear, a neighbouring key costs a normal substitution and a distant key costs more.
                val sub = when {
                    q == c -> 0
                    allowNear -> if (c in nearby[q].orEmpty()) SUB else SUB_FAR
                    else -> SUB
                }
                var d = min(prev[j] + DEL, min(cur[j - 1] + INS, prev[j - 1] + sub))
                if (i > 1 && j > 1 && q == s[i - 2] && query[j - 2] == s[i - 1]) d = min(d, older[j - 2] + TRANS)
                cur[j] = d
                rowMin = min(rowMin, d)
                j++
            }
            // Every step adds a non-negative cost, so the final cost is at least this row's
            // minimum, and the word can be dropped early.
            if (rowMin > budget) return BIG
            val t = older; older = prev; prev = cur; cur = t
        }
        // After the last swap, prev holds the final row. For an empty candidate it is still the
        // initial row, which gives m * SUB.
        val c = prev[m]
        return if (c <= budget) c else BIG
    }

    companion object {
        const val BIG = 1000
        const val INS = 100
        const val DEL = 100
        const val SUB = 100
        const val SUB_FAR = 125
        const val TRANS = 100
        /**
         * Near mode allows one edit plus one distant-key substitution (100 + 125 = 225) or two
         * distant substitutions (250). The other mode allows at most two edits of 100.
         */
        const val MAX_COST_NEAR = 250
        const val MAX_COST_NO_NEAR = 200

        // One bit per letter: a to z in bits 0-25, а to я in bits 26-57; anything else shares bit 63.
        fun letterMask(word: String): Long = word.fold(0L) { mask, c ->
            mask or (1L shl when (c) {
                in 'a'..'z' -> c - 'a'
                in 'а'..'я' -> 26 + (c - 'а')
                else -> 63
            })
        }

        val nearby: Map<Char, Set<Char>> = run {
            val layouts = listOf(
                listOf("йцукенгшщзхъ", "фывапролджэ", "ячсмитьбю") to listOf(0, 0, 3),
                listOf("qwertyuiop", "asdfghjkl", "zxcvbnm") to listOf(0, 1, 2),
            )
            val result = HashMap<Char, Set<Char>>()
            for ((rows, offsets) in layouts) {
                val keys = rows.flatMapIndexed { y, row ->
                    row.mapIndexed { x, c -> c to (offsets[y] + x * 2 to y) }
                }.toMap()
                for ((c, pos) in keys) {
                    // Keys sit two units apart with row offsets, so each set holds the key itself,
                    // its row neighbours and adjacent-row keys within two units. For example,
                    // QWERTY s at (2,1) gets q, w, e, a, d, z and x.
                    result[c] = keys.filterValues { (ox, oy) -> abs(ox - pos.first) <= 2 && abs(oy - pos.second) <= 1 }.keys
                }
            }
            result
        }
    }
}
