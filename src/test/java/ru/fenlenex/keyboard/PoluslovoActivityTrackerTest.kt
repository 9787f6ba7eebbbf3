/*
 * Checks that PoluslovoActivityTracker sends at most one ping per stored UTC day, counted by
 * PoluslovoBackendStub. startAndWait starts a report and then polls inFlight every 50 ms, for up
 * to 15 seconds.
 */
package ru.fenlenex.keyboard

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenlenex.keyboard.stub.PoluslovoBackendStub

@RunWith(RobolectricTestRunner::class)
class PoluslovoActivityTrackerTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun startAndWait() {
        PoluslovoActivityTracker.reportDaily(context)
        // The loop ends once the request is no longer in flight, so the second call starts only
        // after the first has finished. A timeout falls through quietly and leaves the assertion
        // to fail.
        repeat(300) { if (!PoluslovoActivityTracker.inFlight.get()) return; Thread.sleep(50) }
    }

    @Test
    fun thePingIsSentOnceAUtcDay() {
        val backend = PoluslovoBackendStub().start()
        System.setProperty("poluslovo.backend_url", backend.baseUrl)
        try {
            startAndWait()
            startAndWait()
            assertEquals(1, backend.activityPings)
            // The next day, as far as the stored day says, sends again.
            val preferences = context.getSharedPreferences("poluslovo_activity", 0)
            // Moving the stored day back by one makes today count as a new day, so the tracker
            // sends again without any change to the clock.
            preferences.edit().putLong("last_sent_utc_day", preferences.getLong("last_sent_utc_day", 0L) - 1).commit()
            startAndWait()
            assertEquals(2, backend.activityPings)
        } finally {
            backend.stop()
            System.clearProperty("poluslovo.backend_url")
        }
    }
}
