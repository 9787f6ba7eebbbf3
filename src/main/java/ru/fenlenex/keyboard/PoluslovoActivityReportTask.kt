/*
 * Sends one POST to /v1/activity on a worker thread. On success it stores the day in
 * last_sent_utc_day, which makes PoluslovoActivityTracker skip further reports that day.
 */
package ru.fenlenex.keyboard

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject

/** Reports activity to the server and remembers the day it was reported. */
class PoluslovoActivityReportTask(
    val context: Context,
    val preferences: SharedPreferences,
    val day: Long,
) : Runnable {

    override fun run() {
        val inFlight = PoluslovoActivityTracker.inFlight
        try {
            PoluslovoSessionStore.authorized(context.applicationContext, "/v1/activity", JSONObject(), "POST")
            preferences.edit().putLong("last_sent_utc_day", day).apply()
        } catch (e: Exception) {
            return
        } finally {
            // This runs after success and failure alike, which releases the flag set in
            // reportDaily so a later start can retry a failed day.
            inFlight.set(false)
        }
    }
}
