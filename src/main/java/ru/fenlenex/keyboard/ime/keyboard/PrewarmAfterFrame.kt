/*
 * Fills the keyboard cache ahead of use with character and symbol layouts for each given subtype,
 * in order. Cache reads and writes happen under the evaluator lock, while layout computation and
 * its await run outside it.
 */
package ru.fenlenex.keyboard.ime.keyboard

import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import ru.fenlenex.keyboard.ime.core.Subtype

internal suspend fun KeyboardManager.prewarmAfterFrame(targets: List<Subtype>, generation: Int, numberRow: Boolean, hintedNumberRow: Boolean) {
    // This is checked before each mode and again before storing, because visibility, resources or
    // preferences may change during an await.
    fun stillCurrent(): Boolean = inputViewVisible &&
        generation == resources.anyChangedVersion.value &&
        numberRow == prefs.keyboard.numberRow.get() &&
        hintedNumberRow == prefs.keyboard.hintedNumberRowEnabled.get()
    for (subtype in targets) {
        for (mode in listOf(KeyboardMode.CHARACTERS, KeyboardMode.SYMBOLS)) {
            if (!stillCurrent()) return
            val cached = activeEvaluatorGuard.withLock { keyboardCache.getAsync(mode, subtype) }
            if (cached != null) continue
            val deferred = layoutManager.computeKeyboardAsync(mode, subtype)
            try {
                val computed = deferred.await()
                activeEvaluatorGuard.withLock {
                    // It is checked again under the lock because the result may now be stale, or
                    // another writer may have filled the slot meanwhile.
                    if (stillCurrent() && keyboardCache.getAsync(mode, subtype) == null) {
                        keyboardCache.set(mode, subtype, computed)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failed layout only skips this mode; prewarming goes on with the next one.
            } finally {
                // The computation is cancelled only when the view is hidden or this coroutine is
                // no longer active.
                if (!(inputViewVisible && coroutineContext[Job]!!.isActive)) {
                    deferred.cancel()
                }
            }
        }
    }
}
