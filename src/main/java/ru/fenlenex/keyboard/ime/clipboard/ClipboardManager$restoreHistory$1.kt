package ru.fenlenex.keyboard.ime.clipboard

import android.net.Uri
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import org.json.JSONArray
import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem
import ru.fenlenex.keyboard.ime.clipboard.provider.ItemType

/**
 * The clipboard manager's jobs on its worker, as the shrunk build merged them: kind 0 restores the
 * history saved by the last run, kind 1 deletes [items] (a deleted clip, or the clips above the size
 * limit that RefreshAiAccessCollector hands over).
 */
class `ClipboardManager$restoreHistory$1`(
    private val manager: ClipboardManager,
    private val items: List<ClipboardItem>?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val file = manager.historyFile
                if (!file.exists()) return
                // An unreadable file is left as it is and the history starts empty; the next save
                // replaces it.
                val array = runCatching { JSONArray(file.readText()) }.getOrNull() ?: return
                val restored = (0 until array.length()).map { i ->
                    val json = array.getJSONObject(i)
                    ClipboardItem(
                        id = json.getLong("id"),
                        type = ItemType.valueOf(json.getString("type")),
                        text = json.optString("text").takeUnless { json.isNull("text") },
                        uri = json.optString("uri").takeUnless { json.isNull("uri") }?.let(Uri::parse),
                        mimeType = json.optString("mimeType").takeUnless { json.isNull("mimeType") },
                        creationTimestampMs = json.getLong("created"),
                        isPinned = json.getBoolean("pinned"),
                        isSensitive = json.getBoolean("sensitive"),
                    )
                }
                manager.clips.update { restored }
            }
            else -> manager.removeClips(items!!)
        }
    }
}
