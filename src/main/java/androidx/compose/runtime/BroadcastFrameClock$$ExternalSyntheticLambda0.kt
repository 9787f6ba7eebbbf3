package androidx.compose.runtime

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * The guide line beside the content of an open step of FlorisStepLayout, in [color]; the shrunk
 * build merged this draw lambda into a runtime class as class id 4, the only one the app uses.
 */
class `BroadcastFrameClock$$ExternalSyntheticLambda0`(
    private val classId: Int,
    private val color: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            // The content starts 56 dp in; the line runs down 28 dp left of it, under the centre of
            // the step's number.
            val x = -28.dp.toPx()
            drawLine(color, Offset(x, 0f), Offset(x, size.height), strokeWidth = 1.dp.toPx())
        }
    }
}
