package ru.fenlenex.keyboard

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shared flags for activity reports; the report task clears inFlight when it finishes.
 */
object PoluslovoActivityTracker {
    @JvmField
    var retryAfter: Long = 0L

    @JvmField
    val inFlight = AtomicBoolean(false)

    /**
     * Called when the app or the keyboard starts: reports activity once per UTC day, on a worker
     * thread. A day whose report failed is tried again on the next start.
     */
    fun reportDaily(context: Context) {
        val preferences = context.applicationContext.getSharedPreferences("poluslovo_activity", Context.MODE_PRIVATE)
        val day = System.currentTimeMillis() / 86_400_000L
        // inFlight keeps a second start from sending the same day's report while one is running.
        if (preferences.getLong("last_sent_utc_day", -1L) == day || !inFlight.compareAndSet(false, true)) return
        Thread(PoluslovoActivityReportTask(context.applicationContext, preferences, day), "Poluslovo-activity").start()
    }
}
