// Stand-in for the shrunk build's `okio.ByteString.Companion`, an owner that R8 gave to the
// keyboard window's lowered BottomSheetWindow (SmartbarLambda 2). okio is not a dependency, so only
// the name is here; it hands on to the window's lowered form.
package okio

import androidx.compose.runtime.Composer

typealias ByteString = ByteStringStandIn

object ByteStringStandIn {
    val Companion = BottomSheetWindowOwner

    object BottomSheetWindowOwner {
        fun BottomSheetWindow(changed: Int, composer: Composer) = ru.fenlenex.keyboard.ime.window.BottomSheetWindow(changed, composer)
    }
}
