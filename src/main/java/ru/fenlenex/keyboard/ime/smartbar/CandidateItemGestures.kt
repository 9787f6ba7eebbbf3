/*
 * Runs the candidate tap and long-press handler for every gesture, so each new press starts with
 * fresh pressed state and timing.
 */
package ru.fenlenex.keyboard.ime.smartbar

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.candidateItemGestures(
    longPressDelay: Long,
    onLongPress: () -> Boolean,
    onClick: () -> Boolean,
    isPressed: MutableState<Boolean>,
) {
    // The block restarts after each gesture ends, including one ended by cancellation.
    awaitEachGesture {
        handleGestures(longPressDelay, onLongPress, onClick, isPressed)
    }
}
