// Stand-in for `okio.internal.ZipFilesKt$buildIndex$$inlined$sortedBy$1(12)`, the name under which
// the shrunk build keeps the clipboard history's order (RefreshAiAccessCollector id 4); okio's own
// class of that name is another comparator, so the name is a typealias. The order comes with the
// Clipboard issue; until then the entries keep the order they come in.
package okio.internal

typealias `ZipFilesKt$buildIndex$$inlined$sortedBy$1` = ClipboardOrderStandIn

class ClipboardOrderStandIn(private val id: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?) = 0
}
