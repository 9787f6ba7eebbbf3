package ru.fenlenex.keyboard.ime.smartbar

import androidx.compose.foundation.gestures.waitForUpOrCancellation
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
