/*
 * Starts a VK ID link off the UI thread. start creates a PKCE verifier and challenge, asks the
 * server's start endpoint for a state and an authorisation URL, and checks the URL against them.
 * It then stores the encrypted state and verifier with a timestamp in shared preferences. run
 * passes the URL, or the failure's message, to the UI thread after clearing the busy flag. The
 * stored keys are the ones VkIdLinkResultRunnable removes.
 */
package ru.fenlenex.keyboard

import android.content.Context
import androidx.compose.runtime.MutableState
import java.security.SecureRandom
import java.util.Base64
import org.json.JSONObject

class VkIdLinkRunnable(
    private val activity: PoluslovoAccountActivity,
    private val isBusy: MutableState<Boolean>,
    private val authorizationRequestInFlight: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
) : Runnable {
    override fun run() {
        // runCatching turns any exception from start, including the server call and the URL check,
        // into a failure result.
        val result = runCatching { start(activity) }
        activity.runOnUiThread {
            isBusy.value = false
            result.onSuccess { authorizationUrl ->
                authorizationRequestInFlight.value = true
                // On success the authorisation URL itself, not an error, is written into
                // errorMessage alongside the in-flight flag.
                errorMessage.value = authorizationUrl
            }.onFailure { error ->
                errorMessage.value = error.localizedMessage
            }
        }
    }

    companion object {
        /**
         * PKCE, the server's start and the URL check, then the pending flow is stored; gives the
         * authorisation URL. Runs on a worker thread and throws on any failure.
         */
        fun start(activity: PoluslovoAccountActivity): String {
            // PKCE code verifier: 32 random bytes, URL-safe Base64 without padding
            val verifierBytes = ByteArray(32)
            SecureRandom().nextBytes(verifierBytes)
            val codeVerifier = Base64.getUrlEncoder().withoutPadding().encodeToString(verifierBytes)
            val challenge = PoluslovoVkIdFlow.createCodeChallenge(codeVerifier)
            val response = PoluslovoSessionStore.authorized(
                activity.applicationContext,
                "/v1/identity/vk/start",
                JSONObject().put("code_challenge", challenge),
                "POST",
            )
            // getString throws if either field is missing, which aborts start before anything is
            // stored.
            val flowState = response.getString("state")
            val authorizationUrl = response.getString("authorization_url")
            // The check runs before storing, so if it throws, no pending flow is left behind.
            PoluslovoVkIdFlow.validateAuthorizationUrl(
                uri = authorizationUrl,
                state = flowState,
                challenge = challenge,
            )
            // The state and verifier are saved encrypted with their creation time for the step
            // that completes the link; apply writes them asynchronously.
            activity.applicationContext.getSharedPreferences(
                "poluslovo_session",
                Context.MODE_PRIVATE,
            ).edit()
                .putString("vk_flow_state", PoluslovoSessionStore.encrypt(flowState))
                .putString("vk_flow_verifier", PoluslovoSessionStore.encrypt(codeVerifier))
                .putLong("vk_flow_created_at", System.currentTimeMillis())
                .apply()
            return authorizationUrl
        }
    }
}
