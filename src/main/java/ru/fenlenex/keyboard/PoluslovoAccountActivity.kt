package ru.fenlenex.keyboard

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext

class PoluslovoAccountActivity : ComponentActivity() {
    /**
     * Set from the data string of a VIEW intent in onCreate and onNewIntent. When it is non-null,
     * the first composition skips the automatic account load.
     */
    var incomingVkCallback by mutableStateOf<String?>(null)
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        incomingVkCallback = intent.takeIf { it.action == Intent.ACTION_VIEW }?.dataString
        setContent {
            val context = LocalContext.current
            val isBusy = remember { mutableStateOf(false) }
            val errorMessage = remember { mutableStateOf<String?>(null) }
            val authorizationRequestInFlight = remember { mutableStateOf(false) }
            val authorizationWebViewReady = remember { mutableStateOf(false) }
            val session = remember { mutableStateOf(PoluslovoSessionStore.currentSession(context)) }

            fun loadAccount() {
                // Blocks a second concurrent load. The flag is cleared only on the UI thread,
                // after the worker thread has finished.
                if (isBusy.value) return
                isBusy.value = true
                authorizationRequestInFlight.value = true
                errorMessage.value = null
                Thread {
                    // Runs off the main thread. Any exception becomes a failure, and its localized
                    // message is shown.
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
                // Clearing the session hides the previous account while the link flow runs.
                session.value = null
                Thread(
                    VkIdLinkRunnable(this@PoluslovoAccountActivity, isBusy, authorizationRequestInFlight, errorMessage),
                ).start()
            }

            // Runs once when this content first composes. Without a pending VK callback the
            // account loads; otherwise the authorization view is marked ready.
            LaunchedEffect(Unit) {
                if (!isBusy.value && incomingVkCallback == null) {
                    loadAccount()
                } else {
                    authorizationWebViewReady.value = true
                }
            }
            val authorizationUrl = errorMessage.value?.takeIf {
                authorizationRequestInFlight.value && it.startsWith("https://id.vk.com/")
            }
            // Back is intercepted only while an authorization is shown or pending. It resets the
            // same three states as onCancelAuthorization.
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
        // Keeps getIntent() pointing at the newest intent.
        setIntent(intent)
        incomingVkCallback = intent.takeIf { it.action == Intent.ACTION_VIEW }?.dataString
    }
}
