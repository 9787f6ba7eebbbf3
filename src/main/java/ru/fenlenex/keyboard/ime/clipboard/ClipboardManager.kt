package ru.fenlenex.keyboard.ime.clipboard

import android.content.ClipDescription
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import ru.fenlenex.keyboard.PoluslovoSessionStore
import ru.fenlenex.keyboard.RefreshAiAccessCollector
import ru.fenlenex.keyboard.app.FlorisPreferenceModel
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem
import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardMediaProvider
import ru.fenlenex.keyboard.ime.clipboard.provider.ItemType
import ru.fenlenex.keyboard.ime.keyboard.ImeUiMode
import ru.fenlenex.keyboard.editorInstance
import ru.fenlenex.keyboard.keyboardManager

/**
 * The clipboard history. It follows the system clipboard while the clipboard prefs say so, keeps
 * its clips in noBackupFilesDir across restarts (the clips may be private, so they are not backed
 * up), drops sensitive and old clips after the prefs' times and publishes the history, pinned clips
 * first, in [historyFlow]; RefreshAiAccessCollector (kind 4) sorts, trims and publishes [clips].
 * [clock] is the expiry watcher's clock.
 */
class ClipboardManager(
    private val context: Context,
    private val clock: () -> Long = CurrentTimeMillis,
) : android.content.ClipboardManager.OnPrimaryClipChangedListener {
    companion object {
        private val CLIPS_URI = Uri.parse("content://${ClipboardMediaProvider.AUTHORITY}/clips")

        fun getPrefs(): FlorisPreferenceModel = FlorisPreferenceStore.model
    }

    private val systemClipboard = context.getSystemService(android.content.ClipboardManager::class.java)

    // One worker: the restore, every change, its save, the trim and the watcher run one at a time
    // in the order they are launched, so nothing changes the clips before they are restored.
    val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    /** Every clip kept, unsorted; only the worker changes it. */
    val clips = MutableStateFlow<List<ClipboardItem>>(emptyList())
    val historyFlow = MutableStateFlow(ClipboardHistory(emptyList()))

    /** The system clipboard's current clip, also while the history is off. */
    val primaryClipFlow = MutableStateFlow<ClipboardItem?>(null)

    internal val historyFile = File(context.noBackupFilesDir, "clipboard_history.json")
    internal val filesDir = File(context.noBackupFilesDir, "clipboard_files")

    init {
        ioScope.launch(block = `ClipboardManager$restoreHistory$1`(this, null, null, 0))
        ioScope.launch { clips.collect(RefreshAiAccessCollector(4, this@ClipboardManager)) }
        ioScope.launch {
            while (true) {
                dropExpired()
                delay(60_000L)
            }
        }
        systemClipboard?.addPrimaryClipChangedListener(this)
    }

    override fun onPrimaryClipChanged() {
        val prefs = getPrefs().clipboard
        // The internal clipboard takes the system's clips only while it is synced from it.
        if (prefs.useInternalClipboard.get() && !prefs.syncToFloris.get()) return
        val clip = systemClipboard?.primaryClip?.takeIf { it.itemCount > 0 }
        val first = clip?.getItemAt(0)
        val previous = primaryClipFlow.value
        if (clip == null || first == null || first.text.isNullOrEmpty() && first.uri == null) {
            primaryClipFlow.value = null
            // A cleared system clipboard takes its clip out of the history unless it is pinned.
            if (previous != null && prefs.clearPrimaryClipAffectsHistoryIfUnpinned.get()) {
                ioScope.launch {
                    val stored = clips.value.find { it.id == previous.id }
                    if (stored != null && !stored.isPinned) removeClips(listOf(stored))
                }
            }
            return
        }
        val sensitive = clip.description.extras?.getBoolean(ClipDescription.EXTRA_IS_SENSITIVE) == true
        val mimeType = clip.description.takeIf { it.mimeTypeCount > 0 }?.getMimeType(0)
        val uri = first.uri
        val historyEnabled = prefs.historyEnabled.get()
        val created = clock()
        ioScope.launch {
            val id = (clips.value.maxOfOrNull { it.id } ?: 0L) + 1
            val type = when {
                uri != null && mimeType?.startsWith("image/") == true -> ItemType.IMAGE
                uri != null && mimeType?.startsWith("video/") == true -> ItemType.VIDEO
                else -> ItemType.TEXT
            }
            val item = if (type == ItemType.TEXT) {
                ClipboardItem(id, type, first.coerceToText(context).toString(), null, mimeType, created, false, sensitive)
            } else {
                mediaClip(id, uri!!, type, mimeType, created, sensitive) ?: return@launch
            }
            primaryClipFlow.value = item
            if (historyEnabled) addClip(item)
        }
    }

    /**
     * Adds the image at [uri] as a clip (a picture picked from the gallery) while the history is on,
     * and hands the clip, or null when the image cannot be read, to [then] on the main thread.
     */
    fun addImage(uri: Uri, mimeType: String?, then: (ClipboardItem?) -> Unit) {
        val created = clock()
        ioScope.launch {
            val id = (clips.value.maxOfOrNull { it.id } ?: 0L) + 1
            val item = mediaClip(id, uri, ItemType.IMAGE, mimeType, created, false)
            if (item != null && getPrefs().clipboard.historyEnabled.get()) addClip(item)
            withContext(Dispatchers.Main) { then(item) }
        }
    }

    /**
     * A media clip with a copy of what [uri] holds, since the app that shared it may take its access
     * back; null when it cannot be read.
     */
    private fun mediaClip(id: Long, uri: Uri, type: ItemType, mimeType: String?, created: Long, sensitive: Boolean): ClipboardItem? {
        filesDir.mkdirs()
        val copied = runCatching {
            context.contentResolver.openInputStream(uri)!!.use { input ->
                File(filesDir, id.toString()).outputStream().use { input.copyTo(it) }
            }
        }
        if (copied.isFailure) return null
        return ClipboardItem(id, type, null, ContentUris.withAppendedId(CLIPS_URI, id), mimeType, created, false, sensitive)
    }

    /**
     * Adds [item] on the worker. A text that is already kept moves up as the new clip, unless it is
     * pinned: then it stays where it is.
     */
    internal fun addClip(item: ClipboardItem) {
        val same = clips.value.find { it.type == ItemType.TEXT && item.type == ItemType.TEXT && it.text == item.text }
        if (same?.isPinned == true) return
        clips.update { list -> list.filter { it.id != same?.id } + item }
        saveHistory()
    }

    /**
     * Puts [item] into the field the keyboard types into: a text as text, an image or a video as
     * content, which the field's app reads through ClipboardMediaProvider. The prefs may ask to go
     * back to the keys then.
     */
    fun pasteItem(item: ClipboardItem) {
        val connection = PoluslovoSessionStore.currentInputConnection() ?: return
        if (item.type == ItemType.TEXT) {
            context.editorInstance().value.commitText(item.text.orEmpty())
        } else {
            val description = ClipDescription("", arrayOf(item.mimeType ?: "*/*"))
            connection.commitContent(InputContentInfo(item.uri!!, description), InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null)
        }
        if (getPrefs().clipboard.historyHideOnPaste.get()) context.keyboardManager().value.activeState.imeUiMode = ImeUiMode.TEXT
    }

    /** Deletes [item]; with [clearSystemClip], and when it is the system's current clip, that too. */
    fun deleteClip(clearSystemClip: Boolean, item: ClipboardItem) {
        if (clearSystemClip && primaryClipFlow.value?.id == item.id) systemClipboard?.clearPrimaryClip()
        ioScope.launch(block = `ClipboardManager$restoreHistory$1`(this, listOf(item), null, 1))
    }

    fun pinClip(item: ClipboardItem) = setPinned(item, true)

    fun unpinClip(item: ClipboardItem) = setPinned(item, false)

    private fun setPinned(item: ClipboardItem, pinned: Boolean) {
        ioScope.launch {
            clips.update { list -> list.map { if (it.id == item.id) it.copy(isPinned = pinned) else it } }
            saveHistory()
        }
    }

    /**
     * Drops the sensitive clips and the old ones once they are older than the prefs' times (in
     * minutes), while the prefs ask for it. Pinned clips stay.
     */
    internal fun dropExpired() {
        val prefs = getPrefs().clipboard
        val now = clock()
        val sensitiveAfter = prefs.historyAutoCleanSensitiveAfter.get() * 60_000L
        val oldAfter = prefs.historyAutoCleanOldAfter.get() * 60_000L
        val expired = clips.value.filter {
            !it.isPinned && (
                prefs.historyAutoCleanSensitiveEnabled.get() && it.isSensitive && now - it.creationTimestampMs >= sensitiveAfter ||
                    prefs.historyAutoCleanOldEnabled.get() && now - it.creationTimestampMs >= oldAfter
                )
        }
        if (expired.isNotEmpty()) removeClips(expired)
    }

    /** Takes [items] out of the history, with their media files. */
    internal fun removeClips(items: List<ClipboardItem>) {
        val ids = items.mapTo(HashSet()) { it.id }
        clips.update { list -> list.filter { it.id !in ids } }
        items.filter { it.uri != null }.forEach { File(filesDir, it.id.toString()).delete() }
        saveHistory()
    }

    /** Writes the clips to [historyFile]; the worker calls it after each change. */
    internal fun saveHistory() {
        val array = JSONArray()
        for (item in clips.value) {
            array.put(
                JSONObject()
                    .put("id", item.id)
                    .put("type", item.type.name)
                    .put("text", item.text ?: JSONObject.NULL)
                    .put("uri", item.uri?.toString() ?: JSONObject.NULL)
                    .put("mimeType", item.mimeType ?: JSONObject.NULL)
                    .put("created", item.creationTimestampMs)
                    .put("pinned", item.isPinned)
                    .put("sensitive", item.isSensitive)
            )
        }
        historyFile.parentFile?.mkdirs()
        historyFile.writeText(array.toString())
    }
}
