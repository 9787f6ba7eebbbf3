package ru.fenlenex.keyboard.ime.smartbar

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Null when the gesture is cancelled rather than lifted.
 */
private suspend fun AwaitPointerEventScope.waitForUp(): PointerInputChange? {
    return waitForUpOrCancellation(pass = PointerEventPass.Main)
}

/**
 * Marks all changes of the next event consumed.
 */
private suspend fun AwaitPointerEventScope.consumeNextEvent() {
    val changes = awaitPointerEvent().changes
    changes.forEach { it.consume() }
}

/**
 * One gesture on a candidate: a tap runs [onClick] when the finger is lifted before
 * [longPressDelay]; held longer, [onLongPress] runs at once. An action that returns true takes the
 * gesture: the rest of its events are consumed, so nothing under the candidate sees them.
 */
suspend fun AwaitPointerEventScope.handleGestures(
    longPressDelay: Long,
    onLongPress: () -> Boolean,
    onClick: () -> Boolean,
    isPressed: MutableState<Boolean>,
) {
    awaitFirstDown().consume()
    isPressed.value = true
    try {
        val up = withTimeoutOrNull(longPressDelay) { waitForUp() }
        if (up != null) {
            if (onClick()) up.consume()
        } else if (currentEvent.changes.any { it.pressed } && onLongPress()) {
            // Held on: the finger's moves and its lifting belong to the long press.
            while (currentEvent.changes.any { it.pressed }) consumeNextEvent()
        }
    } finally {
        isPressed.value = false
    }
}
