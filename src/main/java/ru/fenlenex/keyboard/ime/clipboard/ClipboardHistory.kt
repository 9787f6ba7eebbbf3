package ru.fenlenex.keyboard.ime.clipboard

import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem

/**
 * The clipboard's history as its panel shows it, as far as its callers name it yet: the recent
 * entries, then the others. It comes whole with the Clipboard issue.
 */
class ClipboardHistory(val all: List<ClipboardItem>) {
    val recent: List<ClipboardItem> get() = all
    val other: List<ClipboardItem> get() = emptyList()
}
