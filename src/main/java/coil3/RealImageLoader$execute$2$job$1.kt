package coil3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ViewConfiguration
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The tooltip's long-press timeout (handleTooltipPointerEvents, id 11), kept by the shrunk build
 * under this name: a press held as long as the system's long press shows the tooltip.
 */
class `RealImageLoader$execute$2$job$1`(
    private val viewConfiguration: ViewConfiguration,
    private val isTooltipShowing: MutableState<Boolean>,
    completion: Continuation<*>?,
    private val id: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(viewConfiguration.longPressTimeoutMillis)
        isTooltipShowing.value = true
    }
}
