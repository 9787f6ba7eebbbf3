// Stand-in for `updateState(expected, new)`, the internal member of the coroutines' StateFlow
// implementation that the shrunk build calls (RefreshAiAccessCollector id 4). It hands on to the
// public `value`.
@file:JvmName("StateFlowStandIn")

package kotlinx.coroutines.flow

fun <T> MutableStateFlow<T>.updateState(expectedState: Any?, newState: T): Boolean {
    value = newState
    return true
}
