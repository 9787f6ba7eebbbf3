// Stand-in for kotlinx.coroutines' private `StateFlowImpl.updateState(expectedState, newState)`, which
// the shrunk build calls for a plain `value = newState` (RefreshAiAccessCollector publishes the
// clipboard history so). A null expectedState sets the value unconditionally, as there.
package ru.fenlenex.keyboard

import kotlinx.coroutines.flow.MutableStateFlow

fun <T> MutableStateFlow<T>.updateState(expectedState: Any?, newState: T): Boolean {
    value = newState
    return true
}
