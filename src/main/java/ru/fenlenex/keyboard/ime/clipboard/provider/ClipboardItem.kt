package ru.fenlenex.keyboard.ime.clipboard.provider

import android.net.Uri

/**
 * One clip of the history. A text clip has [text]; an image or video clip has [uri], whose last
 * segment is the clip's id, the name of its copy in noBackupFilesDir/clipboard_files.
 */
data class ClipboardItem(
    val id: Long,
    val type: ItemType,
    val text: String?,
    val uri: Uri?,
    val mimeType: String?,
    val creationTimestampMs: Long,
    val isPinned: Boolean,
    val isSensitive: Boolean,
) {
    /** The text that stands for the clip where only text can go (the history's text cell). */
    fun stringRepresentation(): String = when (type) {
        ItemType.TEXT -> text.orEmpty()
        ItemType.IMAGE -> "Изображение"
        ItemType.VIDEO -> "Видео"
    }
}
