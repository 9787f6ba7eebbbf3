// Stand-in for the shrunk build's owner `ColorKt` of ui-graphics' `RectangleShape`. It hands on to
// the public value.
package androidx.compose.ui.graphics

typealias ColorKt = ColorKtStandIn

object ColorKtStandIn {
    val RectangleShape: Shape get() = androidx.compose.ui.graphics.RectangleShape
}
