package ru.fenlenex.keyboard

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shared flags for activity reports; the report task clears inFlight when it finishes.
 */
object PoluslovoActivityTracker {
    @JvmField
    var retryAfter: Long = 0L

    @JvmField
    val inFlight = AtomicBoolean(false)
}
