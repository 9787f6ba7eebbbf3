/*
 * Hosts the account screen in Compose and keeps its state in remembered values: busy flag, error
 * text, session, and two authorization flags. Account loading and VK ID linking both run on plain
 * threads, and their results are written back to that state on the UI thread. The busy flag keeps
 * to one operation at a time. A VIEW intent's data, from onCreate or onNewIntent, is kept as
 * incomingVkCallback, and the first composition checks it to pick between loading the account and
 * readying the authorization view.
 */
package ru.fenlenex.keyboard

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext

class PoluslovoAccountActivity : ComponentActivity() {
    /**
     * Data string of the latest ACTION_VIEW intent, or null for any other action or when the
     * intent has no data. It is Compose state, so composition reads of it are observed.
     */
    var incomingVkCallback by mutableStateOf<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        incomingVkCallback = intent.takeIf { it.action == Intent.ACTION_VIEW }?.dataString
        setContent {
            val context = LocalContext.current
            val isBusy = remember { mutableStateOf(false) }
            val errorMessage = remember { mutableStateOf<String?>(null) }
            val authorizationRequestInFlight = remember { mutableStateOf(false) }
            val authorizationWebViewReady = remember { mutableStateOf(false) }
            // Starts from the session PoluslovoSessionStore already holds, read synchronously, so
            // a stored account shows before any load finishes.
            val session = remember { mutableStateOf(PoluslovoSessionStore.currentSession(context)) }

            fun loadAccount() {
                // isBusy is cleared only inside the runOnUiThread block below, so a second call
                // while a load is running does nothing.
                if (isBusy.value) return
                isBusy.value = true
                authorizationRequestInFlight.value = true
                errorMessage.value = null
                Thread {
                    // runCatching turns any exception from loadSession into a failure result, so
                    // the worker thread ends normally. A null localizedMessage leaves errorMessage
                    // null and shows no error.
                    val result = runCatching { PoluslovoSessionStore.loadSession(applicationContext) }
                    runOnUiThread {
                        isBusy.value = false
                        result.onSuccess { loaded ->
                            session.value = loaded
                            authorizationRequestInFlight.value = false
                        }.onFailure { error ->
                            authorizationRequestInFlight.value = false
                            errorMessage.value = error.localizedMessage
                        }
                    }
                }.start()
            }

            fun startVkIdLink() {
                if (isBusy.value) return
                // VK ID app id of this build
                if (PoluslovoConfig.vkAppId.isBlank()) {
                    errorMessage.value = "Вход VK ID не настроен для этой сборки."
                    return
                }
                isBusy.value = true
                errorMessage.value = null
                // Clears the shown account while linking. Nothing in this method sets isBusy back
                // to false; the busy, in-flight and error states are handed to VkIdLinkRunnable.
                session.value = null
                Thread(
                    VkIdLinkRunnable(this@PoluslovoAccountActivity, isBusy, authorizationRequestInFlight, errorMessage),
                ).start()
            }

            // Keyed on Unit, so this runs once per composition entry; a callback that arrives
            // later through onNewIntent does not rerun it. With no callback and nothing busy it
            // loads the account; otherwise it only marks the authorization view ready.
            LaunchedEffect(Unit) {
                if (!isBusy.value && incomingVkCallback == null) {
                    loadAccount()
                } else {
                    authorizationWebViewReady.value = true
                }
            }
            // errorMessage doubles as the authorization address. It counts as one only while a
            // request is in flight and the text starts with the VK ID address prefix. Plain error
            // text yields null and is shown as an error.
            val authorizationUrl = errorMessage.value?.takeIf {
                authorizationRequestInFlight.value && it.startsWith("https://id.vk.ru/")
            }
            // Enabled only while an authorization address or request is pending. Back then cancels
            // the authorization, as onCancelAuthorization does, instead of leaving the activity.
            BackHandler(authorizationUrl != null || authorizationRequestInFlight.value) {
                authorizationRequestInFlight.value = false
                authorizationWebViewReady.value = false
                errorMessage.value = null
            }
            PoluslovoAccountScreen(
                session = session.value,
                isBusy = isBusy.value,
                authorizationUrl = authorizationUrl,
                authorizationWebViewReady = authorizationWebViewReady.value,
                errorMessage = errorMessage.value,
                onStartAuthorization = { authorizationWebViewReady.value = true },
                onFinishAuthorizationStartup = { authorizationWebViewReady.value = true },
                onCancelAuthorization = {
                    authorizationRequestInFlight.value = false
                    authorizationWebViewReady.value = false
                    errorMessage.value = null
                },
                onVkAction = ::startVkIdLink,
            )
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent see this one, then records its VIEW
        // data just as onCreate does.
        setIntent(intent)
        incomingVkCallback = intent.takeIf { it.action == Intent.ACTION_VIEW }?.dataString
    }

    /**
     * The account screen's actions in the form its effects and buttons call them
     * (PoluslovoAccountActivityOnCreateSuspend, AccountActivityAction): the screen's states are
     * handed in, and the worker's result reaches them on the UI thread through
     * PoluslovoAccountActivityTask.
     */
    @Suppress("UNCHECKED_CAST")
    companion object {
        /** GET /v1/me (task 0), then the profile or the error goes to the states (task 2). */
        @JvmStatic
        fun loadAccount(pending: MutableState<*>, loading: MutableState<*>, error: MutableState<*>, activity: PoluslovoAccountActivity, profile: MutableState<*>) {
            // One request at a time: the flags are cleared only when its result is applied.
            if (pending.value == true) return
            (pending as MutableState<Boolean>).value = true
            (loading as MutableState<Boolean>).value = true
            // Task code 0 selects the account request. The activity and the states go to
            // PoluslovoAccountActivityTask, which applies the result.
            Thread(PoluslovoAccountActivityTask(activity, profile, error, loading, pending, 0)).start()
        }

        /**
         * Starts a VK ID link as the VK button does (VkIdLinkRunnable.start); its authorisation page
         * then opens in the browser, or its failure shows (task 3). The answer comes back as a deep
         * link through onNewIntent.
         */
        @JvmStatic
        fun startVkIdLink(pending: MutableState<*>, loading: MutableState<*>, error: MutableState<*>, activity: PoluslovoAccountActivity, profile: MutableState<*>) {
            if (pending.value == true) return
            (pending as MutableState<Boolean>).value = true
            (loading as MutableState<Boolean>).value = true
            (error as MutableState<String?>).value = null
            // Any exception from VkIdLinkRunnable.start becomes a failed result. Either outcome is
            // posted to the UI thread in a PoluslovoAccountActivityTask built with the result.
            Thread {
                val result = runCatching { VkIdLinkRunnable.start(activity) }
                activity.runOnUiThread(PoluslovoAccountActivityTask(result, loading, pending, activity, error))
            }.start()
        }
    }
}
