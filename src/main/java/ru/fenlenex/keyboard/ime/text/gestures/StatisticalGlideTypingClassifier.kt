package ru.fenlenex.keyboard.ime.text.gestures

import android.content.Context
import androidx.compose.ui.geometry.Offset
import kotlin.math.ln
import ru.fenlenex.keyboard.ime.core.Subtype
import ru.fenlenex.keyboard.ime.text.keyboard.TextKey

/**
 * Finds the words a swipe means. Each word of the word list that the layout can type has an
 * ideal path through the centres of its letters' keys; the swipe and that path are resampled to
 * the same number of points, and the closer they lie, the likelier the word. Common words and
 * the words expected next weigh more.
 */
class StatisticalGlideTypingClassifier(private val context: Context) {
    /** The points of the swipe so far; setting its size to 0 starts a new one. */
    val gesture = Gesture()

    var currentSubtype: Subtype? = null
        private set
    var layoutSubtype: Subtype? = null
        private set
    var wordDataSubtype: Subtype? = null
        private set

    private var keyCenters = emptyMap<Char, Offset>()
    private var keyWidth = 1f
    // The words the layout can type, with their frequencies.
    private var words = emptyList<Pair<String, Double>>()

    // The shipped word list's "word frequency" lines, read once.
    private val wordList by lazy {
        context.assets.open("dictionary/words.txt").bufferedReader().useLines { lines ->
            lines.mapNotNull { line ->
                val parts = line.trim().split(' ')
                parts.getOrNull(1)?.toDoubleOrNull()?.let { parts[0] to it }
            }.toList()
        }
    }

    fun setLayout(keys: List<TextKey>, subtype: Subtype) {
        currentSubtype = subtype
        val letters = keys.filter { it.isLetter }
        keyCenters = letters.associate { it.data.label.lowercase().first() to it.visibleBounds.center }
        keyWidth = letters.firstOrNull()?.visibleBounds?.width?.takeIf { it > 0f } ?: 1f
        layoutSubtype = subtype
        words = wordList.filter { (word, _) -> word.length > 1 && normalize(word).all { it in keyCenters } }
        wordDataSubtype = subtype
    }

    fun addGesturePoint(position: GlideTypingGesture.Detector.Position) {
        gesture.add(position.x, position.y)
    }

    /** The likeliest words for the swipe, at most [limit]; [predicted] are lower-cased, ё as е. */
    fun suggest(limit: Int, predicted: List<String>): List<String> {
        if (gesture.size < 2) return emptyList()
        val swipe = resample(gesture.points())
        val scored = words.mapNotNull { (word, frequency) ->
            val path = normalize(word).fold("") { acc, c -> if (acc.lastOrNull() == c) acc else acc + c }.map { keyCenters.getValue(it) }
            // The swipe must start and end near the word's first and last keys.
            if ((path.first() - swipe.first()).getDistance() > keyWidth * 1.5f ||
                (path.last() - swipe.last()).getDistance() > keyWidth * 1.5f) {
                return@mapNotNull null
            }
            val ideal = resample(path)
            val distance = swipe.indices.sumOf { (swipe[it] - ideal[it]).getDistance().toDouble() } / SAMPLES / keyWidth
            val expected = if (normalize(word) in predicted) ln(NEXT_WORD_WEIGHT) else 0.0
            word to -distance * distance / (2 * SIGMA * SIGMA) + FREQUENCY_WEIGHT * ln(frequency) + expected
        }
        return scored.sortedByDescending { it.second }.map { it.first }.distinct().take(limit)
    }

    private fun normalize(word: String) = word.lowercase().replace('ё', 'е')

    // The path as SAMPLES points evenly spaced along it.
    private fun resample(points: List<Offset>): List<Offset> {
        val lengths = points.zipWithNext { a, b -> (b - a).getDistance() }
        val total = lengths.sum()
        if (total == 0f) return List(SAMPLES) { points.first() }
        var segment = 0
        var walked = 0f
        return List(SAMPLES) { i ->
            val target = total * i / (SAMPLES - 1)
            while (segment < lengths.lastIndex && walked + lengths[segment] < target) walked += lengths[segment++]
            val t = if (lengths[segment] == 0f) 0f else ((target - walked) / lengths[segment]).coerceIn(0f, 1f)
            points[segment] + (points[segment + 1] - points[segment]) * t
        }
    }

    /** The swipe's points, kept in arrays that grow as needed. */
    class Gesture {
        private var xs = FloatArray(64)
        private var ys = FloatArray(64)
        var size = 0

        fun add(x: Float, y: Float) {
            if (size == xs.size) {
                xs = xs.copyOf(size * 2)
                ys = ys.copyOf(size * 2)
            }
            xs[size] = x
            ys[size] = y
            size++
        }

        fun points(): List<Offset> = List(size) { Offset(xs[it], ys[it]) }
    }

    companion object {
        private const val SAMPLES = 32
        // The spread of a swipe around a word's path, in key widths.
        private const val SIGMA = 0.4
        private const val FREQUENCY_WEIGHT = 0.2
        private const val NEXT_WORD_WEIGHT = 3.0
    }
}
