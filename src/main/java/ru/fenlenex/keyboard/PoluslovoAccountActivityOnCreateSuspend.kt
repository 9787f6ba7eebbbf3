/*
 * Runs one of three coroutine effects for the account screen, chosen by id, and the meaning of
 * each state slot changes with the id: refreshRequested is a Boolean flag for id 0, the account
 * JSONObject for id 1, and a busy flag on the callback path. Effect 0 reloads the account on
 * request, and effect 1 starts VK ID linking once when the launching intent asks for it. Every
 * other id consumes the VK ID callback URL held on the activity, checks the pending flow in the
 * poluslovo_session preferences, and then either shows a message or hands the linking work to
 * PoluslovoVkIdLinkTask on a new thread.
 */
package ru.fenlenex.keyboard

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Effects launched from the account screen; [id] selects the effect, and the
 * state slots hold that effect's captured states.
 */
class PoluslovoAccountActivityOnCreateSuspend(
    val activity: PoluslovoAccountActivity,
    val refreshRequested: MutableState<*>,
    val requestPending: MutableState<*>,
    val loading: MutableState<*>,
    val error: MutableState<*>,
    val profile: MutableState<*>,
    val id: Int,
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (id) {
            0 -> {
                // Reloads only when a refresh was asked for, no request is running and no VK ID
                // callback is waiting. The flag is cleared before loading so that one request
                // triggers one load.
                if (refreshRequested.value as Boolean && !(requestPending.value as Boolean) &&
                    activity.incomingVkCallback == null
                ) {
                    (refreshRequested as MutableState<Boolean>).value = false
                    PoluslovoAccountActivity.loadAccount(requestPending, loading, error, activity, profile)
                }
            }
            1 -> {
                if ((refreshRequested.value as JSONObject?) != null && !(requestPending.value as Boolean) &&
                    activity.intent.getBooleanExtra("start_vk_login", false)
                ) {
                    // Removing the extra makes the automatic link start happen once per intent,
                    // even if this effect runs again later.
                    activity.intent.removeExtra("start_vk_login")
                    val account = refreshRequested.value as JSONObject?
                    if (account == null || !account.optBoolean("recovery_linked")) {
                        PoluslovoAccountActivity.startVkIdLink(requestPending, loading, error, activity, profile)
                    }
                }
            }
            else -> {
                val callbackUrl = activity.incomingVkCallback
                if (callbackUrl != null) {
                    val busy = refreshRequested as MutableState<Boolean>
                    // While the busy flag is set, the callback stays on the activity and is
                    // handled on a later run. Otherwise it is cleared at once so it is processed a
                    // single time.
                    if (!busy.value) {
                        activity.incomingVkCallback = null
                        val applicationContext = activity.applicationContext
                        val preferences = applicationContext.getSharedPreferences("poluslovo_session", Context.MODE_PRIVATE)
                        val encryptedState = preferences.getString("vk_flow_state", null)
                        val encryptedVerifier = preferences.getString("vk_flow_verifier", null)
                        val flow: PoluslovoSessionStore.PendingVkFlow?
                        if (encryptedState != null && encryptedVerifier != null) {
                            // A missing vk_flow_created_at reads as 0, so the age becomes the
                            // whole epoch time and the flow is rejected. A timestamp in the future
                            // gives a negative age and is rejected too. For example, an age of
                            // 600000 ms passes and 600001 ms does not.
                            val age = System.currentTimeMillis() - preferences.getLong("vk_flow_created_at", 0L)
                            // A pending flow is only valid for ten minutes.
                            if (0L <= age && age < 600001L) {
                                val decrypted = runCatching {
                                    PoluslovoSessionStore.PendingVkFlow(
                                        PoluslovoSessionStore.decrypt(encryptedState),
                                        PoluslovoSessionStore.decrypt(encryptedVerifier),
                                    )
                                }.getOrNull()
                                // Stored values that fail to decrypt are removed, so the next link
                                // attempt does not meet them again.
                                if (decrypted == null) {
                                    PoluslovoSessionStore.clearPendingVkFlow(applicationContext)
                                }
                                flow = decrypted
                            } else {
                                PoluslovoSessionStore.clearPendingVkFlow(applicationContext)
                                flow = null
                            }
                        } else {
                            flow = null
                        }
                        val message = requestPending as MutableState<String?>
                        if (flow == null) {
                            message.value = "Ссылка входа устарела. Запустите привязку VK ID ещё раз."
                        } else {
                            val parsed = runCatching {
                                // The second argument is "vk" followed by the configured app id,
                                // for example "vk123" for app id 123, or "vk0" when the id is
                                // blank.
                                PoluslovoVkIdFlow.parseCallback(
                                    callbackUrl,
                                    "vk" + (if (PoluslovoConfig.vkAppId.isBlank()) "0" else PoluslovoConfig.vkAppId),
                                    flow.state,
                                )
                            }
                            if (parsed.exceptionOrNull() == null) {
                                val callback: PoluslovoVkIdCallback = parsed.getOrThrow()!!
                                val notice = loading as MutableState<String?>
                                if (callback.cancelled) {
                                    // A cancelled login discards the pending flow and leaves the
                                    // busy flag and the loaded profile untouched.
                                    activity.applicationContext.getSharedPreferences("poluslovo_session", Context.MODE_PRIVATE).edit()
                                        .remove("vk_flow_state").remove("vk_flow_verifier")
                                        .remove("vk_flow_created_at").apply()
                                    notice.value = "Привязка отменена. Текущий доступ остался без изменений."
                                } else {
                                    // Setting busy before the thread starts keeps later runs from
                                    // taking another callback while the link task works. Clearing
                                    // both messages hides the outcome of any earlier attempt.
                                    busy.value = true
                                    val linking = error as MutableState<Boolean>
                                    linking.value = true
                                    message.value = null
                                    notice.value = null
                                    Thread(
                                        PoluslovoVkIdLinkTask(
                                            activity, callback, flow, notice, message, busy, linking, profile as MutableState<JSONObject?>,
                                        ),
                                    ).start()
                                }
                            } else {
                                activity.applicationContext.getSharedPreferences("poluslovo_session", Context.MODE_PRIVATE).edit()
                                    .remove("vk_flow_state").remove("vk_flow_verifier")
                                    .remove("vk_flow_created_at").apply()
                                message.value = "Не удалось проверить возврат из VK ID. Запустите привязку ещё раз."
                            }
                        }
                    }
                }
            }
        }
    }
}
