/*
 * Runs one of three account-screen tasks chosen by id, and the five slots are reinterpreted for
 * each one. Task 0 calls /v1/me off the UI thread and posts task 2 with the Result placed in the
 * owner slot. Task 2 applies that Result to the profile, error, loading and pending states. The
 * secondary constructor builds the link-start task, and every id other than 0 and 2 runs that
 * branch.
 */
package ru.fenlenex.keyboard

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import java.io.Serializable
import org.json.JSONObject

/**
 * Runnable shared by several background and UI tasks; [id] selects the task,
 * and the five slots hold that task's captured values.
 */
class PoluslovoAccountActivityTask(
    val owner: Any?,
    val profile: Any?,
    val error: Any?,
    val loading: Any?,
    val pending: Any?,
    val id: Int,
) : Runnable {

    /** Handles the result of starting the VK ID link (task 3). */
    constructor(
        result: Serializable,
        loading: MutableState<*>,
        requestPending: MutableState<*>,
        activity: PoluslovoAccountActivity,
        message: MutableState<*>,
    ) : this(activity, loading, requestPending, message, result, 3)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (id) {
            0 -> {
                // Loads the account in the background and hands the result to the UI thread.
                val activity = owner as PoluslovoAccountActivity
                // runCatching turns any failure of the request into a failed Result, so task 2
                // always runs and clears the loading state.
                val result = runCatching {
                    PoluslovoSessionStore.authorized(activity.applicationContext, "/v1/me")
                }
                activity.runOnUiThread(PoluslovoAccountActivityTask(result, profile, error, loading, pending, 2))
            }
            2 -> {
                val result = owner as Result<JSONObject>
                val profileState = profile as MutableState<JSONObject?>
                val errorState = error as MutableState<String?>
                val loadingState = loading as MutableState<Boolean>
                val pendingState = pending as MutableState<Boolean>
                if (result.isSuccess) {
                    val account = result.getOrThrow()
                    // A nested profile object is shown when the response has one; otherwise the
                    // whole response is used. A failed load keeps the previous profile.
                    val accountProfile = account.optJSONObject("profile")
                    profileState.value = accountProfile ?: account
                }
                // A success sets the error to null, which clears the message of an earlier
                // failure.
                errorState.value = result.exceptionOrNull()?.message
                loadingState.value = false
                pendingState.value = false
            }
            else -> {
                // The slots follow the secondary constructor's order: pending holds the result,
                // profile holds loading, error holds the pending flag, and loading holds the
                // message.
                val startResult = pending as Result<String>
                val loadingState = profile as MutableState<Boolean>
                val requestPending = error as MutableState<Boolean>
                val activity = owner as PoluslovoAccountActivity
                val message = loading as MutableState<String?>
                // Both flags are cleared before the outcome is checked, so the screen leaves its
                // busy state on success and on failure alike.
                loadingState.value = false
                requestPending.value = false
                if (startResult.isSuccess) {
                    val url = startResult.getOrThrow()
                    val opened = runCatching {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                    // If no activity can open the URL, the saved flow state, verifier and
                    // timestamp are removed, so a later callback is treated as expired.
                    if (opened.exceptionOrNull() != null) {
                        activity.applicationContext.getSharedPreferences("poluslovo_session", Context.MODE_PRIVATE).edit()
                            .remove("vk_flow_state").remove("vk_flow_verifier").remove("vk_flow_created_at")
                            .apply()
                        message.value = "Не удалось открыть страницу VK ID. Попробуйте ещё раз."
                    }
                }
                val failure = startResult.exceptionOrNull()
                if (failure != null) {
                    activity.applicationContext.getSharedPreferences("poluslovo_session", Context.MODE_PRIVATE).edit()
                        .remove("vk_flow_state").remove("vk_flow_verifier").remove("vk_flow_created_at")
                        .apply()
                    message.value = failure.message
                        ?: "Не удалось начать вход VK ID. Проверьте подключение."
                }
            }
        }
    }
}
