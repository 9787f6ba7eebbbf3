package ru.fenlenex.keyboard.ime.window

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/** Where the keyboard sits in its window: moved by the user from its place, in pixels. */
class ImeWindowController {
    var offset by mutableStateOf(IntOffset.Zero)
}

/** Dragging the element moves the keyboard; [onMoved] runs when the drag ends. */
fun imeWindowMoveHandle(modifier: Modifier, controller: ImeWindowController, onMoved: () -> Unit): Modifier =
    modifier.pointerInput(controller) {
        detectDragGestures(onDragEnd = onMoved) { change, drag ->
            change.consume()
            controller.offset += IntOffset(drag.x.roundToInt(), drag.y.roundToInt())
        }
    }
