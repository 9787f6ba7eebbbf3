/*
 * Finishes a VK ID link: run() hands the callback's code, state and device id, with the pending
 * flow's verifier, to PoluslovoSessionStore.completeVkIdLink. It wraps the session or any thrown
 * error in a Result and posts that to the activity's UI thread through VkIdLinkResultRunnable,
 * which receives the Compose states to update.
 */
package ru.fenlenex.keyboard

import androidx.compose.runtime.MutableState

import org.json.JSONObject

internal class PoluslovoVkIdLinkTask(
    private val activity: PoluslovoAccountActivity,
    private val callback: PoluslovoVkIdCallback,
    private val flow: PoluslovoSessionStore.PendingVkFlow,
    private val statusState: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val pendingState: MutableState<Boolean>,
    private val progressState: MutableState<Boolean>,
    private val profileState: MutableState<JSONObject?>
) : Runnable {
    override fun run() {
        val result = try {
            // A missing code or device id makes requireNotNull throw; the catch below turns that
            // into a failed Result, like any error from the store.
            val session = PoluslovoSessionStore.completeVkIdLink(
                activity.applicationContext,
                requireNotNull(callback.code),
                callback.state,
                requireNotNull(callback.deviceId),
                flow.verifier
            )
            Result.success(session)
        } catch (error: Throwable) {
            Result.failure(error)
        }
        // The Compose states are not written here; they are handed on so that the runnable updates
        // them on the UI thread.
        activity.runOnUiThread(
            VkIdLinkResultRunnable(
                activity,
                result,
                statusState,
                errorState,
                pendingState,
                progressState,
                profileState
            )
        )
    }
}
