/*
 * Reads pointer events on the Initial pass and turns presses and hovers into tooltip show and hide
 * timers. Each Ref.ObjectRef holds the current job for one timer, so a later event can cancel the
 * job launched before it. isPressed and isHovered are shared between the long-press and hover
 * paths, so one path does not hide a tooltip the other is holding open. lastTriggerEvent changes
 * only when no press, hover or tooltip is already active.
 */
package dev.garroren.compose.tooltip

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.platform.ViewConfiguration
import coil3.`RealImageLoader$execute$2`
import coil3.`RealImageLoader$execute$2$job$1`
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
suspend fun AwaitPointerEventScope.handleTooltipPointerEvents(
    currentContext: CoroutineContext,
    longPressShowTimeoutJob: Ref.ObjectRef<Job?>,
    longPressHideTimeoutJob: Ref.ObjectRef<Job?>,
    scope: CoroutineScope,
    hoverShowTimeoutJob: Ref.ObjectRef<Job?>,
    hoverHideTimeoutJob: Ref.ObjectRef<Job?>,
    isPressed: MutableState<Boolean>,
    isHovered: MutableState<Boolean>,
    isTooltipShowing: MutableState<Boolean>,
    lastTriggerEvent: MutableState<PointerEvent?>,
    viewConfiguration: ViewConfiguration,
) {
    // The context is checked once per loop pass, after each event has been handled.
    while (currentContext.isActive) {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        when (event.type) {
            PointerEventType.Press -> {
                // A press counts only if every change went down in it, so putting a second finger
                // down while one is already held is ignored.
                if (event.changes.all { it.changedToDown() }) {
                    isPressed.value = true
                    if (!isHovered.value && !isTooltipShowing.value) {
                        lastTriggerEvent.value = event
                    }
                    // Both long-press jobs are cancelled first, so a pending hide from an earlier
                    // release cannot close the tooltip this press is about to show.
                    longPressShowTimeoutJob.element?.cancel(null)
                    longPressHideTimeoutJob.element?.cancel(null)
                    longPressShowTimeoutJob.element =
                        scope.launch(
                            block = `RealImageLoader$execute$2$job$1`(viewConfiguration, isTooltipShowing, null, 11)
                                as suspend CoroutineScope.() -> Unit,
                        )
                }
            }
            PointerEventType.Release -> {
                isPressed.value = false
                longPressShowTimeoutJob.element?.cancel(null)
                // Releasing before the show job fires only cancels that job, so no tooltip
                // appears. When the tooltip is showing, the release is consumed and a hide is
                // scheduled.
                if (isTooltipShowing.value) {
                    event.changes.forEach { it.consume() }
                    longPressHideTimeoutJob.element =
                        scope.launch {
                            hideTooltipAfterLongPress(isTooltipShowing)
                        }
                }
            }
            PointerEventType.Enter -> {
                isHovered.value = true
                if (!isPressed.value && !isTooltipShowing.value) {
                    lastTriggerEvent.value = event
                }
                hoverShowTimeoutJob.element?.cancel(null)
                hoverHideTimeoutJob.element?.cancel(null)
                hoverShowTimeoutJob.element =
                    scope.launch(
                        block = `RealImageLoader$execute$2`(
                            hoverHideTimeoutJob,
                            scope,
                            isTooltipShowing,
                            null,
                            4,
                        ) as suspend CoroutineScope.() -> Unit,
                    )
            }
            PointerEventType.Exit -> {
                isHovered.value = false
                hoverShowTimeoutJob.element?.cancel(null)
                hoverHideTimeoutJob.element?.cancel(null)
                // Leaving while pressed keeps the tooltip, and the later release schedules its
                // hide. The hover hide job is still cancelled above.
                if (!isPressed.value) {
                    isTooltipShowing.value = false
                }
            }
        }
    }
}
