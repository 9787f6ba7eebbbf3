package ru.fenlenex.keyboard.ime.clipboard

/**
 * Wall-clock source for the clipboard expiry watcher; only reads
 * `System.currentTimeMillis`.
 */
object CurrentTimeMillis : () -> Long {
    /**
     * Milliseconds since the Unix epoch; jumps whenever the device clock changes.
     */
    override fun invoke(): Long = System.currentTimeMillis()
}
