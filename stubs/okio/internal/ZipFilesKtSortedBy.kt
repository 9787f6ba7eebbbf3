// Stand-in for the shrunk build's merged comparator class `ZipFilesKt$buildIndex$$inlined$sortedBy$1`,
// under which RefreshAiAccessCollector builds the clipboard history's order (id 12, the only one the
// app builds). okio itself is not a dependency. It hands on to ClipboardHistory.order.
package okio.internal

import ru.fenlenex.keyboard.ime.clipboard.ClipboardHistory
import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem

typealias `ZipFilesKt$buildIndex$$inlined$sortedBy$1` = SortedByStandIn

class SortedByStandIn(@Suppress("UNUSED_PARAMETER") id: Int) : Comparator<ClipboardItem> by ClipboardHistory.order
