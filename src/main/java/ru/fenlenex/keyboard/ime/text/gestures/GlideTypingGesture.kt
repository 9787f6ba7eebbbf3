package ru.fenlenex.keyboard.ime.text.gestures

import kotlin.math.hypot

/** A swipe across the letter keys, told apart from a tap and reported point by point. */
object GlideTypingGesture {
    interface Listener {
        fun onGlideAddPoint(position: Detector.Position)
        fun onGlideCancelled()
        fun onGlideComplete(data: Detector.PointerData)
    }

    /**
     * Follows one pointer from its down on a letter key. It becomes a swipe once the pointer has
     * gone [threshold] pixels from where it went down; from then on every point goes to the
     * listener, the ones from before first.
     */
    class Detector(private val listener: Listener, private val threshold: Float) {
        data class Position(val x: Float, val y: Float)

        /** The points of a finished swipe. */
        class PointerData(val positions: List<Position>)

        private val positions = mutableListOf<Position>()
        var isGliding = false
            private set

        fun onDown(position: Position) {
            positions.clear()
            positions += position
            isGliding = false
        }

        /** Returns whether the pointer is swiping. */
        fun onMove(position: Position): Boolean {
            positions += position
            if (isGliding) {
                listener.onGlideAddPoint(position)
            } else if (hypot(position.x - positions.first().x, position.y - positions.first().y) > threshold) {
                isGliding = true
                positions.forEach(listener::onGlideAddPoint)
            }
            return isGliding
        }

        fun onUp() {
            if (isGliding) listener.onGlideComplete(PointerData(positions.toList()))
            isGliding = false
        }

        fun onCancel() {
            if (isGliding) listener.onGlideCancelled()
            isGliding = false
        }
    }
}
