/*
 * Handles each value a flow emits according to the kind fixed at construction, and the type of
 * callback depends on that branch. Kind 0 calls the function held in a MutableState, and kind 3
 * turns a column count into grid cells for a downstream collector. Kind 4 rebuilds the clipboard
 * history and trims it to the size limit. Any other kind hands a list to a block on the IO
 * dispatcher. Each branch casts both value and callback without checks, so they must match the
 * kind.
 */
package ru.fenlenex.keyboard

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.runtime.MutableState
import dev.garroren.jetpref.datastore.model.PreferenceDataImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.updateState
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.internal.`ZipFilesKt$buildIndex$$inlined$sortedBy$1`
import ru.fenlenex.keyboard.app.getClipboard
import ru.fenlenex.keyboard.ime.clipboard.ClipboardHistory
import ru.fenlenex.keyboard.ime.clipboard.ClipboardManager
import ru.fenlenex.keyboard.ime.clipboard.`ClipboardManager$restoreHistory$1`
import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem
import ru.fenlenex.keyboard.ime.keyboard.KeyboardManager.KeyboardManagerResources
import ru.fenlenex.keyboard.ime.nlp.`NlpManager$6`

class RefreshAiAccessCollector(
    private val kind: Int,
    private val callback: Any,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                (value as Number).toLong()
                (callback as MutableState<() -> Unit>).value()
            }
            3 -> {
                val count = (value as Number).toInt()
                // A count of 0 falls back to two columns, while a count of 3 gives Fixed(3).
                val cells = if (count == 0) GridCells.Fixed(2) else GridCells.Fixed(count)
                (callback as FlowCollector<GridCells>).emit(cells)
            }
            4 -> {
                val manager = callback as ClipboardManager
                val clipboard = value as List<ClipboardItem>
                val sorted = clipboard.sortedWith(`ZipFilesKt$buildIndex$$inlined$sortedBy$1`(12))
                val history = ClipboardHistory(sorted)

                if ((ClipboardManager.getPrefs().getClipboard().historySizeLimitEnabled as PreferenceDataImpl<*, *>).get() as Boolean) {
                    val all = history.recent + history.other
                    // With 10 entries and a limit of 8, excess is 2. At or below the limit,
                    // nothing is handed off.
                    val excess = all.size - ((ClipboardManager.getPrefs().getClipboard().historySizeLimit as PreferenceDataImpl<*, *>).get() as Number).toInt()
                    if (excess > 0) {
                        // Entries beyond the size limit are handed to a background job
                        val overflow = ArrayList<ClipboardItem>()
                        var i = 0
                        // Walking all in reverse collects its last excess entries, last one first.
                        // With excess 2 and entries a through j, that gives j, then i.
                        for (clip in all.asReversed()) {
                            if (i < excess) overflow.add(clip)
                            i++
                        }
                        manager.ioScope.launch(
                            block = `ClipboardManager$restoreHistory$1`(manager, overflow, null, 1) as suspend CoroutineScope.() -> Unit
                        )
                    }
                }

                // The published history is the full sorted list, with the overflow entries still
                // in it.
                manager.historyFlow.updateState(null, history)
            }
            else -> {
                val clips = value as List<*>
                val manager = callback as KeyboardManagerResources
                // emit suspends until the IO block finishes, so this collector holds back the flow
                // while the work runs.
                withContext(Dispatchers.IO, `NlpManager$6`(manager, clips, null, 13) as suspend CoroutineScope.() -> Any?)
            }
        }
    }
}

// The name under which the access card's refresh collects (TooltipHideSuspend).
typealias `PoluslovoAiAccessCardKt$RefreshAiAccess$1$1$1$1` = RefreshAiAccessCollector
