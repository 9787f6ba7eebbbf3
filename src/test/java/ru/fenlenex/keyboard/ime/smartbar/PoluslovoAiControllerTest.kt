/*
 * Checks the AI controller's improve and reply calls end to end against a local
 * PoluslovoBackendStub, with a bare InputMethodService whose input connection belongs to an
 * EditText holding the text. Each test calls start first. It starts the backend, points the
 * poluslovo.backend_url system property at it and registers the service in
 * FlorisImeServiceReference. The After method stop undoes all three. The controller's results
 * reach the main looper, so settled drains that looper and polls PoluslovoAiController.state until
 * the state is final. The tests then read PoluslovoSessionStore to check the remaining actions and
 * the access token.
 */
package ru.fenlenex.keyboard.ime.smartbar

import android.inputmethodservice.InputMethodService
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenlenex.keyboard.FlorisImeServiceReference
import ru.fenlenex.keyboard.ImePerformance
import ru.fenlenex.keyboard.PoluslovoDiagnostics
import ru.fenlenex.keyboard.PoluslovoSessionStore
import ru.fenlenex.keyboard.stub.PoluslovoBackendStub

@RunWith(RobolectricTestRunner::class)
class PoluslovoAiControllerTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var backend: PoluslovoBackendStub
    // Held here, because the service reference is weak.
    private lateinit var service: InputMethodService

    // The stand-in server, and a keyboard typing into a field that holds the text.
    private fun start(text: String, actionsLimit: Int = 700) {
        backend = PoluslovoBackendStub(actionsLimit = actionsLimit).start()
        // PoluslovoDiagnostics is one object for the whole test run, and its own test counts on it.
        PoluslovoDiagnostics.setEnabled(context, false)
        System.setProperty("poluslovo.backend_url", backend.baseUrl)
        // The connection reads and writes this EditText, so the text the controller works on is
        // the one start was given.
        val connection = EditText(context).apply { setText(text) }.onCreateInputConnection(EditorInfo())
        // Only getCurrentInputConnection is overridden, which is enough to hand the controller
        // that EditText's connection.
        service = object : InputMethodService() {
            override fun getCurrentInputConnection() = connection
        }
        FlorisImeServiceReference.set(service)
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("poluslovo.backend_url")
        FlorisImeServiceReference.set(null)
    }

    // Runs the worker's posts on the main thread until the state is an error or a finished result.
    private fun settled(): PoluslovoAiState {
        // Gives 300 rounds of at most a 100 ms sleep each, about 30 seconds, before error fails
        // the test and shows the last state.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = PoluslovoAiController.state.value
            // The && binds before the ||, so an Error ends the wait at once, but a Result ends it
            // only once loadingMore is false; stopping earlier would miss the later variants that
            // the improve test counts.
            if (state is PoluslovoAiState.Error || state is PoluslovoAiState.Result && !state.loadingMore) return state
            Thread.sleep(100)
        }
        error("No answer: ${PoluslovoAiController.state.value}")
    }

    @Test
    fun improveEndsInThreeVariantsAndSpendsOneAction() {
        start("привет   как дела")
        PoluslovoAiController.improve(context, null)
        val result = settled() as PoluslovoAiState.Result
        assertEquals(listOf("Привет как дела.", "Привет как дела. (2)", "Привет как дела. (3)"), result.variants)
        // The default actionsLimit is 700, so one improve call must leave 699 in the stored
        // session.
        assertEquals(699, PoluslovoSessionStore.loadSession(context).getInt("actions_remaining"))
    }

    @Test
    fun aStaleTokenIsRefreshedAndTheCallRepeated() {
        start("Во сколько встречаемся?")
        val before = PoluslovoSessionStore.currentAccessToken(context)
        // Once the backend rejects the current tokens, a first variant can only arrive if the
        // controller refreshes the token and repeats the call, which also makes the stored token
        // differ from before.
        backend.expireAccessTokens()
        PoluslovoAiController.reply(context, null)
        val result = settled() as PoluslovoAiState.Result
        assertEquals("Спасибо, получил ваше сообщение: «Во сколько встречаемся?».", result.variants.first())
        assertNotEquals(before, PoluslovoSessionStore.currentAccessToken(context))
    }

    @Test
    fun aRefusalIsShownAsItsUserMessage() {
        start("привет", actionsLimit = 0)
        PoluslovoAiController.improve(context, null)
        // With actionsLimit 0 the backend refuses the call, and the Error must carry exactly
        // ImePerformance's message for status 429 and "plan_limit", while the stored count stays
        // at 0.
        assertEquals(PoluslovoAiState.Error(ImePerformance.userMessage(429, "plan_limit")), settled())
        assertTrue(PoluslovoSessionStore.loadSession(context).getInt("actions_remaining") == 0)
    }
}
