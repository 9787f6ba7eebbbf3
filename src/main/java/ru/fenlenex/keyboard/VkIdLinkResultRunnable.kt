/*
 * Applies the outcome of finishing a VK ID link to the account screen's states. It first removes
 * the pending flow keys that VkIdLinkRunnable.start stored. It then shows the profile and a status
 * on success, or an error on failure, and finally clears both busy flags.
 */
package ru.fenlenex.keyboard

import android.content.Context
import androidx.compose.runtime.MutableState

import org.json.JSONObject

class VkIdLinkResultRunnable(
    private val activity: PoluslovoAccountActivity,
    private val result: Result<JSONObject>,
    private val statusState: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val pendingState: MutableState<Boolean>,
    private val progressState: MutableState<Boolean>,
    private val profileState: MutableState<JSONObject?>
) : Runnable {
    override fun run() {
        // The flow keys are removed whether the link succeeded or failed, so a spent state and
        // verifier are not kept.
        activity.applicationContext
            .getSharedPreferences("poluslovo_session", Context.MODE_PRIVATE)
            .edit().remove("vk_flow_state").remove("vk_flow_verifier").remove("vk_flow_created_at")
            .apply()

        result.getOrNull()?.let { session ->
            profileState.value = session.optJSONObject("profile") ?: session
            statusState.value = "Доступ связан с VK ID. На другом устройстве войдите в тот же VK ID."
        }
        result.exceptionOrNull()?.let { error ->
            errorState.value = error.message ?: "Не удалось завершить привязку VK ID. Запустите её ещё раз."
        }

        pendingState.value = false
        progressState.value = false
    }
}
