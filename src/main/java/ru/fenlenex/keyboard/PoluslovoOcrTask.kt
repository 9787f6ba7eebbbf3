/*
 * Tracks cancellation for a background OCR worker thread and polls for a result until a 60-second
 * deadline. awaitResult checks before and after each sleep and poll, so a set flag or thread
 * interrupt raises CancellationException.
 */
package ru.fenlenex.keyboard

import java.net.HttpURLConnection
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal class PoluslovoOcrTask(block: () -> Unit) {
    val cancelled = AtomicBoolean(false)
    val connection = AtomicReference<HttpURLConnection?>(null)
    val worker = Thread(block, "Poluslovo-OCR")

    fun checkActive() {
        if (cancelled.get() || Thread.currentThread().isInterrupted) {
            throw CancellationException("OCR отменён")
        }
    }

    companion object {
        fun <T> awaitResult(
            task: PoluslovoOcrTask,
            poll: () -> T,
            complete: (T) -> Boolean,
            sleep: (Long) -> Unit = Thread::sleep
        ): T {
            val deadline = System.nanoTime() / 1_000_000L + 60_000L
            var attempt = 0
            while (true) {
                task.checkActive()
                val remaining = deadline - System.nanoTime() / 1_000_000L
                if (remaining <= 0L) {
                    error("Распознавание заняло слишком много времени")
                }
                // The first five waits last 1 s, later ones 5 s, capped by the time left; with 3 s
                // remaining it sleeps 3 s.
                sleep(minOf(if (attempt < 5) 1_000L else 5_000L, remaining))
                task.checkActive()
                // Reaching the deadline during a sleep ends the loop without another poll and
                // raises the timeout.
                if (System.nanoTime() / 1_000_000L >= deadline) break
                val result = poll()
                task.checkActive()
                if (complete(result)) return result
                attempt++
            }
            error("Распознавание заняло слишком много времени")
        }
    }
}
