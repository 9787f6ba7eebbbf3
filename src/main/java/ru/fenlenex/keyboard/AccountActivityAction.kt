package ru.fenlenex.keyboard

import androidx.compose.runtime.MutableState

import org.json.JSONObject

/**
 * A single handler type serves both account actions. The same five states go to whichever method
 * kind selects. They are the account screen's request flag, loading flag, error and profile, in
 * the order that the static loadAccount and startVkIdLink take.
 */
class AccountActivityAction(
    private val requestPending: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val activity: PoluslovoAccountActivity,
    private val profile: MutableState<JSONObject?>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Kind 0 starts the VK ID link, any other kind reloads the account
        when (this.kind) {
            // Both targets take the same arguments in the same order.
            0 -> PoluslovoAccountActivity.startVkIdLink(
                this.requestPending,
                this.loading,
                this.error,
                this.activity,
                this.profile
            )

            else -> PoluslovoAccountActivity.loadAccount(
                this.requestPending,
                this.loading,
                this.error,
                this.activity,
                this.profile
            )
        }
    }
}
