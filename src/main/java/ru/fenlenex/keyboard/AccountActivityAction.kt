package ru.fenlenex.keyboard

import androidx.compose.runtime.MutableState

import org.json.JSONObject

/**
 * A single handler type serves both account actions. The same five states go to whichever method
 * kind selects. They are the account screen's request flag, loading flag, error and profile, in
 * the order that the static loadAccount and startVkIdLink take.
 */
class AccountActivityAction(
    private val state: MutableState<Boolean>,
    private val pendingState: MutableState<Boolean>,
    private val statusState: MutableState<String?>,
    private val activity: PoluslovoAccountActivity,
    private val errorState: MutableState<JSONObject?>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Kind 0 starts the VK ID link, any other kind reloads the account
        when (this.kind) {
            // Both targets take the same arguments in the same order.
            0 -> PoluslovoAccountActivity.startVkIdLink(
                this.state,
                this.pendingState,
                this.statusState,
                this.activity,
                this.errorState
            )

            else -> PoluslovoAccountActivity.loadAccount(
                this.state,
                this.pendingState,
                this.statusState,
                this.activity,
                this.errorState
            )
        }
    }
}
