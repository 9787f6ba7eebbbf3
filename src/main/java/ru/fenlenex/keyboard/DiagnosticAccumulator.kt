package ru.fenlenex.keyboard

/**
 * Timings of one diagnostics metric. Totals cover every record; percentiles only the last 256.
 */
internal class DiagnosticAccumulator {
    var count = 0L
    var errors = 0L
    var totalMs = 0L
    var minMs = Long.MAX_VALUE
    var maxMs = 0L
    val recent = ArrayDeque<Long>()

    fun record(durationMs: Long, error: Boolean) {
        count++
        if (error) errors++
        totalMs += durationMs
        minMs = minOf(minMs, durationMs)
        maxMs = maxOf(maxMs, durationMs)
        recent.addLast(durationMs)
        if (recent.size > 256) recent.removeFirst()
    }

    fun restore(count: Long, errors: Long, totalMs: Long, minMs: Long, maxMs: Long, recent: List<Long>) {
        this.count = count
        this.errors = errors
        this.totalMs = totalMs
        this.minMs = minMs
        this.maxMs = maxMs
        this.recent.clear()
        this.recent.addAll(recent.takeLast(256))
    }

    /** Nearest rank: the smallest recent duration that p percent of them do not exceed. */
    fun percentile(p: Int): Long? {
        if (recent.isEmpty()) return null
        val sorted = recent.sorted()
        return sorted[maxOf((p * sorted.size + 99) / 100 - 1, 0)]
    }
}
