/*
 * Keeps per-metric timing aggregates in memory, ordered by first use, and saves them as JSON in a
 * private preferences file. record() loads any stored aggregates before its first update and marks
 * the state dirty. flush() writes the output of data() only when something changed. Every method
 * holds the object's lock, so the shared metrics, dirty and loaded fields are read and changed
 * under it.
 */
package ru.fenlenex.keyboard

import android.content.Context
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

internal object PoluslovoDiagnostics {
    enum class Metric { AI, AI_FIRST, AI_DISPLAY }

    internal val metrics = linkedMapOf<Metric, DiagnosticAccumulator>()
    internal var dirty = false; internal var loaded = false
    @Synchronized fun record(context: Context, metric: Metric, durationMs: Long, error: Boolean = false) {
        // Samples are dropped while disabled or when the duration is negative; a missing flag
        // counts as enabled.
        if (!context.getSharedPreferences("poluslovo_diagnostics", Context.MODE_PRIVATE).getBoolean("enabled_v1", true) || durationMs < 0) return
        // Loading first matters because load() replaces whole entries, which would otherwise
        // discard samples already recorded in memory.
        load(context); metrics.getOrPut(metric) { DiagnosticAccumulator() }.record(durationMs, error); dirty = true
    }
    // Same file and key that record() checks.
    @Synchronized fun setEnabled(context: Context, enabled: Boolean) =
        context.getSharedPreferences("poluslovo_diagnostics", Context.MODE_PRIVATE).edit().putBoolean("enabled_v1", enabled).apply()
    @Synchronized fun flush(context: Context) {
        if (!dirty) return
        // dirty is cleared right after apply(), which writes in the background.
        context.getSharedPreferences("poluslovo_diagnostics", Context.MODE_PRIVATE).edit().putString("aggregates_v1", data().toString()).apply(); dirty = false
    }
    @Synchronized fun data(): JSONObject {
        val result = JSONObject()
        // Empty accumulators report min_ms 0 and mean_ms 0.0; for example, count 4 with total_ms
        // 100 gives mean_ms 25.0. Missing percentiles become JSON null.
        metrics.forEach { (metric, value) ->
            result.put(metric.name.lowercase(Locale.ROOT), JSONObject().put("count", value.count).put("errors", value.errors)
                .put("total_ms", value.totalMs).put("min_ms", if (value.count == 0L) 0L else value.minMs).put("max_ms", value.maxMs)
                .put("mean_ms", if (value.count == 0L) 0.0 else value.totalMs.toDouble() / value.count)
                .put("p50_ms", value.percentile(50) ?: JSONObject.NULL).put("p95_ms", value.percentile(95) ?: JSONObject.NULL)
                .put("p99_ms", value.percentile(99) ?: JSONObject.NULL).put("recent_ms", JSONArray(value.recent.toList())))
        }
        return result
    }
    @Synchronized fun load(context: Context) {
        // loaded is set before reading, so an absent or unparsable store is not read again.
        if (loaded) return; loaded = true
        val stored = context.getSharedPreferences("poluslovo_diagnostics", Context.MODE_PRIVATE).getString("aggregates_v1", null) ?: return
        val root = runCatching { JSONObject(stored) }.getOrNull() ?: return
        Metric.entries.forEach { metric ->
            val item = root.optJSONObject(metric.name.lowercase(Locale.ROOT)) ?: return@forEach
            // A metric with a missing field or bad array is skipped without affecting the others.
            runCatching {
                val recentJson = item.getJSONArray("recent_ms"); val accumulator = DiagnosticAccumulator()
                val recent = (0 until recentJson.length()).map { index -> recentJson.getLong(index) }
                accumulator.restore(
                    item.getLong("count"), item.getLong("errors"), item.getLong("total_ms"),
                    item.getLong("min_ms"), item.getLong("max_ms"), recent)
                metrics[metric] = accumulator
            }
        }
    }
}
