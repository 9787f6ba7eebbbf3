package ru.fenlenex.keyboard.ime.clipboard

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem

/**
 * The clipboard's background work on the entries past the history's size limit
 * (RefreshAiAccessCollector id 4). It comes with the Clipboard issue; until then there is none.
 */
class `ClipboardManager$restoreHistory$1`(
    private val manager: ClipboardManager,
    private val items: List<ClipboardItem>,
    completion: Continuation<*>?,
    private val id: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = Unit
}
