package ru.fenlenex.keyboard.ime.clipboard

import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem

/**
 * The clipboard history as published: [all] in the order given (the [order] below: pinned first),
 * split into the pinned clips, the [recent] ones and the [other] ones. Only recent and other count
 * against the size limit, so a pinned clip is never trimmed.
 */
class ClipboardHistory(val all: List<ClipboardItem>) {
    val recent: List<ClipboardItem>
    val other: List<ClipboardItem>

    init {
        // Clips copied in the last five minutes are the recent ones.
        val since = CurrentTimeMillis() - RECENT_TIMESPAN_MS
        val unpinned = all.filter { !it.isPinned }
        recent = unpinned.filter { it.creationTimestampMs >= since }
        other = unpinned.filter { it.creationTimestampMs < since }
    }

    companion object {
        private const val RECENT_TIMESPAN_MS = 5 * 60 * 1000L

        /** Pinned clips first, then the newest first. */
        val order: Comparator<ClipboardItem> =
            compareByDescending<ClipboardItem> { it.isPinned }.thenByDescending { it.creationTimestampMs }
    }
}
