package ru.fenlenex.keyboard.ime.smartbar

import android.Manifest
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSpeechRecognizer
import ru.fenlenex.keyboard.ImePerformance
import ru.fenlenex.keyboard.Keyboard
import ru.fenlenex.keyboard.KeyboardTestActivity
import ru.fenlenex.keyboard.PoluslovoDiagnostics
import ru.fenlenex.keyboard.Screen
import ru.fenlenex.keyboard.stub.PoluslovoBackendStub

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class PoluslovoActionRowTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var backend: PoluslovoBackendStub

    // The stand-in server, and the keyboard over a field that holds the text.
    private fun start(text: String, actionsLimit: Int = 700) {
        backend = PoluslovoBackendStub(actionsLimit = actionsLimit).start()
        PoluslovoDiagnostics.setEnabled(context, false)
        System.setProperty("poluslovo.backend_url", backend.baseUrl)
        val activity = Robolectric.buildActivity(KeyboardTestActivity::class.java).setup().get()
        activity.field.setText(text)
        Screen.idle()
        Keyboard.start()
        // Robolectric draws a frame at once at each request, moving the clock, so the progress circle
        // would never let the looper idle: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("poluslovo.backend_url")
        PoluslovoAiController.reset()
        PoluslovoVoiceController.cancel()
    }

    // The AI works off the main thread: waits until the smartbar shows the text.
    private fun waitFor(text: String) {
        repeat(200) {
            if (Screen.texts().any { text in it }) return
            Thread.sleep(100)
            Keyboard.settle()
        }
        error("Not shown: $text, but ${Screen.texts()}")
    }

    @Test
    fun aReplysSecondVariantReplacesTheText() {
        start("Во сколько встречаемся?")
        Screen.click("Ответить")
        waitFor("1 из 3")
        Screen.click("Следующий вариант")
        Screen.click("Вставить")
        assertEquals("Спасибо, получил ваше сообщение: «Во сколько встречаемся?». (2)", Keyboard.fieldText())
    }

    @Test
    fun translationGoesToTheChosenLanguage() {
        start("привет")
        Screen.click("Перевести")
        Screen.click("Немецкий")
        waitFor("[de] Привет.")
    }

    @Test
    fun aPresetSendsItsInstruction() {
        PoluslovoPresets.save(context, arrayListOf(PoluslovoPreset("Вежливо", "Сделай вежливее")))
        // The row reads them once a process.
        PoluslovoPresets.initialized = false
        start("дай ключ")
        Screen.click("Мои действия")
        Screen.click("Вежливо")
        waitFor("Сделай вежливее: Дай ключ.")
    }

    @Test
    fun aServerRefusalIsShownInTheRow() {
        start("привет", actionsLimit = 0)
        Screen.click("Улучшить")
        waitFor(ImePerformance.userMessage(429, "plan_limit"))
    }

    // Through the result preview: the improved dictation takes its place in the field, and the voice panel closes.
    @Test
    fun dictatedTextIsImprovedAndInserted() {
        start("")
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // A speech recognition service, which the system would have installed.
        val service = ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "speech"; name = "Recognizer" } }
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(RecognitionService.SERVICE_INTERFACE), service)
        Screen.click("Наговорить сообщение")
        val heard = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("привет   как дела")) }
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard)
        Keyboard.settle()
        assertTrue("привет   как дела" in Screen.texts())
        Screen.click("Улучшить")
        waitFor("Привет как дела.")
        assertTrue((PoluslovoAiController.state.value as PoluslovoAiState.Result).fromVoice)
        Screen.click("Вставить")
        assertEquals("Привет как дела.", Keyboard.fieldText())
        assertFalse(PoluslovoVoiceController.state.value.active)
    }
}
