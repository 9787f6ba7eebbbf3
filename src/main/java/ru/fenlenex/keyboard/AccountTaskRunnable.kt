/*
 * Deletes the guest account through PoluslovoSessionStore on the thread that runs it, then posts
 * the outcome to the UI thread. On success it clears the profile and the signed-in flag and sets a
 * status message; on failure it sets an error message. Either way, the pending flag is reset last.
 */
package ru.fenlenex.keyboard

import androidx.compose.runtime.MutableState

import org.json.JSONObject

class AccountTaskRunnable(
    private val activity: PoluslovoAccountActivity,
    private val profileState: MutableState<JSONObject?>,
    private val signedInState: MutableState<Boolean>,
    private val statusState: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val pendingState: MutableState<Boolean>,
) : Runnable {
    override fun run() {
        val result = try {
            PoluslovoSessionStore.deleteGuest(activity.applicationContext)
            Result.success(Unit)
        } catch (error: Throwable) {
            // Catching Throwable routes any failure into errorState rather than ending the thread
            // with an uncaught exception.
            Result.failure(error)
        }
        // The outcome is published on the UI thread
        activity.runOnUiThread {
            if (result.isSuccess) {
                profileState.value = null
                signedInState.value = false
                statusState.value = "Гостевой аккаунт удалён."
            } else {
                // The fixed text is used only when the exception carries no message.
                errorState.value = result.exceptionOrNull()?.message ?: "Не удалось удалить аккаунт."
            }
            pendingState.value = false
        }
    }
}
