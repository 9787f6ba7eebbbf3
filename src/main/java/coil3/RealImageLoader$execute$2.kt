package coil3

import androidx.compose.runtime.MutableState
import dev.garroren.compose.tooltip.hideTooltipAfterHover
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The tooltip's hover timeout (handleTooltipPointerEvents, id 4), kept by the shrunk build under
 * this name: after a short hover the tooltip shows, and the timeout that hides it again starts.
 */
class `RealImageLoader$execute$2`(
    private val hoverHideTimeoutJob: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val isTooltipShowing: MutableState<Boolean>,
    completion: Continuation<*>?,
    private val id: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        delay(500L)
        isTooltipShowing.value = true
        hoverHideTimeoutJob.element = scope.launch { hideTooltipAfterHover(isTooltipShowing) }
    }
}
