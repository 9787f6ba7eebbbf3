// Stand-in for `okio.internal.ZipFilesKt$buildIndex$$inlined$sortedBy$1(12)`, the name under which
// the shrunk build keeps the clipboard history's order (RefreshAiAccessCollector id 4); okio's own
// class of that name is another comparator, so the name is a typealias. It hands on to
// ClipboardHistory.order: pinned clips first, then the newest first.
package okio.internal

import ru.fenlenex.keyboard.ime.clipboard.ClipboardHistory
import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem

typealias `ZipFilesKt$buildIndex$$inlined$sortedBy$1` = ClipboardOrderStandIn

class ClipboardOrderStandIn(private val id: Int) : Comparator<ClipboardItem> by ClipboardHistory.order
