/*
 * Suspend helpers that wait for a timeout and then set a tooltip's showing state to false. Three
 * helpers differ only in how long they wait, and the last one collects access revisions through a
 * collector built around the given revision state.
 */
package dev.garroren.compose.tooltip

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import ru.fenlenex.keyboard.PoluslovoAccessChanges
import ru.fenlenex.keyboard.`PoluslovoAiAccessCardKt$RefreshAiAccess$1$1$1$1`

suspend fun hideTooltipAfterLongPress(tooltipShowing: MutableState<Boolean>) {
    delay(TooltipLongPressHideTimeout.inWholeMilliseconds)
    // This is reached only if the delay finishes; cancelling the calling coroutine during the wait
    // leaves the tooltip as it is.
    tooltipShowing.value = false
}

suspend fun hideTooltipAfterHover(tooltipShowing: MutableState<Boolean>) {
    delay(TooltipHoverHideTimeout.inWholeMilliseconds)
    tooltipShowing.value = false
}

suspend fun hideTooltipAfterDelay(tooltipShowing: MutableState<Boolean>) {
    delay(1850L)
    tooltipShowing.value = false
}

suspend fun collectAiAccessRevision(revisionState: MutableState<*>) {
    PoluslovoAccessChanges.revision.collect(`PoluslovoAiAccessCardKt$RefreshAiAccess$1$1$1$1`(0, revisionState))
}
