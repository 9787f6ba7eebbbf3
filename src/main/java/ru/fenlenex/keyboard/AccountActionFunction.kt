/*
 * Resets the account screen's request flag, marks work as pending and clears any old status or
 * error. It then starts a background thread that runs AccountTaskRunnable with the same states,
 * and that runnable later resets the pending flag.
 */
package ru.fenlenex.keyboard

import androidx.compose.runtime.MutableState

import org.json.JSONObject

class AccountActionFunction(
    private val activity: PoluslovoAccountActivity,
    private val pendingState: MutableState<Boolean>,
    private val statusState: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val refreshRequested: MutableState<Boolean>,
    private val profileState: MutableState<JSONObject?>,
    private val signedInState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        refreshRequested.value = false
        pendingState.value = true
        // Old messages are cleared before the thread starts, so a stale error or status never
        // shows next to the new attempt.
        errorState.value = null
        statusState.value = null
        Thread(
            AccountTaskRunnable(
                activity,
                profileState,
                signedInState,
                statusState,
                errorState,
                pendingState
            )
        ).start()
    }
}
