/*
 * Checks the per-metric aggregates that PoluslovoDiagnostics exports, and that switching it off
 * stops recording.
 */
package ru.fenlenex.keyboard

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PoluslovoDiagnosticsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun recordedTimingsShowInTheExportedData() {
        // Records 10, 20, … 100 ms, and only the 100 ms entry is marked as an error. That gives
        // count 10, min 10, max 100, mean 550 / 10 = 55, p50 50 and p95 100.
        for (ms in 10L..100L step 10) PoluslovoDiagnostics.record(context, PoluslovoDiagnostics.Metric.AI, ms, error = ms == 100L)
        // A negative time must be ignored: the count below stays at 10.
        PoluslovoDiagnostics.record(context, PoluslovoDiagnostics.Metric.AI, -1)
        val ai = PoluslovoDiagnostics.data().getJSONObject("ai")
        assertEquals(10, ai.getInt("count"))
        assertEquals(1, ai.getInt("errors"))
        assertEquals(10, ai.getInt("min_ms"))
        assertEquals(100, ai.getInt("max_ms"))
        assertEquals(55.0, ai.getDouble("mean_ms"), 0.0)
        assertEquals(50, ai.getInt("p50_ms"))
        assertEquals(100, ai.getInt("p95_ms"))
    }

    @Test
    fun disabledRecordsNothing() {
        // The switch is written straight into the preferences, so record is expected to read this
        // key for itself.
        context.getSharedPreferences("poluslovo_diagnostics", 0).edit().putBoolean("enabled_v1", false).commit()
        PoluslovoDiagnostics.record(context, PoluslovoDiagnostics.Metric.AI_DISPLAY, 5)
        assertFalse(PoluslovoDiagnostics.data().has("ai_display"))
    }
}
