/*
 * Draws a round quota gauge as a Compose canvas callback. A 270-degree arc with round caps forms
 * the track, and a second arc over the same bounds covers the share given by state.fraction.
 * Colors and state are fixed at construction, so changed inputs need a new instance.
 */
package ru.fenlenex.keyboard

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class AiAccessCardCanvasLambda(
    private val trackColor: Color,
    private val state: AiAccessState,
    private val fillColor: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val strokeWidth = scope.run { 6.dp.toPx() }
        val stroke = Stroke(width = strokeWidth, cap = StrokeCap.Round)
        // The 4dp inset is larger than half the 6dp stroke, so the round-capped stroke stays
        // inside the canvas.
        val insetPx = scope.run { 4.dp.toPx() }
        val topLeft = Offset(insetPx, insetPx)
        val size = Size(
            scope.size.width - (insetPx * 2),
            scope.size.height - (insetPx * 2)
        )

        // Full track first, then the filled part proportional to the fraction
        scope.drawArc(trackColor, 135.0f, 270.0f, false, topLeft, size, style = stroke)

        if (state.fraction > 0.0f) {
            // Starts at 135 degrees (lower left) and sweeps clockwise. A fraction of 0.5 gives a
            // 135-degree sweep that ends at the top.
            scope.drawArc(fillColor, 135.0f, 270.0f * state.fraction, false, topLeft, size, style = stroke)
        }
    }
}
