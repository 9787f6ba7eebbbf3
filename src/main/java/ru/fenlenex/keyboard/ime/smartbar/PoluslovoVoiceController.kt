package ru.fenlenex.keyboard.ime.smartbar

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import ru.fenlenex.keyboard.PoluslovoSessionStore
import ru.fenlenex.keyboard.PoluslovoVoicePermissionActivity

object PoluslovoVoiceController {

    val state: MutableState<PoluslovoVoiceState> = mutableStateOf(PoluslovoVoiceState())

    private val main = Handler(Looper.getMainLooper())
    private var recognizer: SpeechRecognizer? = null
    private var timeout: Runnable? = null
    /**
     * Incremented by every release(). Each listener captures the value at start, so callbacks from
     * a released recognizer see a mismatch and are dropped.
     */
    private var epoch: Int = 0
    private var target: InputConnection? = null
    private var snapshot: PoluslovoEditorSnapshot? = null

    fun start(context: Context) {
        PoluslovoAiController.reset()
        if (PoluslovoAiController.sensitiveField()) {
            cancel()
            state.value = PoluslovoVoiceState(active = true, error = "Диктовка недоступна в защищённом поле")
            return
        }
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            cancel()
            // FLAG_ACTIVITY_NEW_TASK is needed when an activity is started from a context that is
            // not an Activity.
            context.startActivity(
                Intent(context, PoluslovoVoicePermissionActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            return
        }
        // Read before release() so text from the previous session stays visible while the new one
        // starts.
        val previous = state.value.text
        release()
        target = PoluslovoSessionStore.currentInputConnection()
        // Commits any composing span first, so the snapshot matches what targetMatches() later
        // re-reads.
        target?.finishComposingText()
        snapshot = read(target)
        // Set before the checks below so fail() has an active state to attach its error to.
        state.value = PoluslovoVoiceState(active = true, text = previous)
        if (snapshot == null) {
            fail("Редактор недоступен. Откройте поле ввода ещё раз")
            return
        }
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            fail("На телефоне нет сервиса распознавания речи. Включите его в настройках Android")
            return
        }
        val session = epoch
        try {
            // Built with the application context so the recognizer does not hold on to the
            // caller's context.
            val speech = SpeechRecognizer.createSpeechRecognizer(context.applicationContext)
            recognizer = speech
            speech.setRecognitionListener(
                object : RecognitionListener {
                    override fun onReadyForSpeech(params: Bundle?) {
                        if (session == epoch) {
                            state.value = state.value.copy(listening = true, waiting = false)
                        }
                    }

                    override fun onBeginningOfSpeech() = Unit

                    override fun onRmsChanged(rmsdB: Float) = Unit

                    override fun onBufferReceived(buffer: ByteArray?) = Unit

                    override fun onEndOfSpeech() {
                        if (session == epoch) {
                            state.value = state.value.copy(listening = false, waiting = true)
                            // Give the recognizer a shorter window to deliver the final result.
                            scheduleTimeout(FINALIZE_TIMEOUT_MILLIS)
                        }
                    }

                    override fun onError(error: Int) {
                        if (session != epoch) return
                        val message = when (error) {
                            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "Разрешите микрофон в настройках приложения"
                            SpeechRecognizer.ERROR_NETWORK,
                            SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "Нет связи с распознавателем. Проверьте интернет"
                            SpeechRecognizer.ERROR_NO_MATCH,
                            SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "Не удалось разобрать речь. Попробуйте ещё раз"
                            SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "Микрофон занят. Попробуйте ещё раз"
                            SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED,
                            SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE -> "Русский язык недоступен. Проверьте языки сервиса распознавания"
                            else -> "Распознавание недоступно. Попробуйте ещё раз"
                        }
                        fail(message)
                    }

                    override fun onResults(results: Bundle?) {
                        if (session != epoch) return
                        val recognized = results
                            ?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                            ?.firstOrNull()
                            ?.trim()
                        if (recognized.isNullOrEmpty()) {
                            fail("Не удалось разобрать речь. Попробуйте ещё раз")
                            return
                        }
                        // Bumps the epoch and destroys the recognizer before the state is written,
                        // so no later callback can overwrite the final text.
                        release()
                        state.value = PoluslovoVoiceState(
                            active = true,
                            text = recognized,
                            error =
                                if (recognized.length > 3000) {
                                    "Текст длиннее 3000 символов. Можно вставить как есть"
                                } else {
                                    null
                                },
                        )
                    }

                    override fun onPartialResults(partialResults: Bundle?) {
                        if (session != epoch) return
                        val partial = partialResults
                            ?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                            ?.firstOrNull()
                        // Blank partials are skipped so an empty interim update never erases text
                        // already shown.
                        if (!partial.isNullOrBlank()) {
                            state.value = state.value.copy(text = partial)
                        }
                    }

                    override fun onEvent(eventType: Int, params: Bundle?) = Unit
                },
            )
            // waiting stays true until onReadyForSpeech switches the state to listening.
            state.value = state.value.copy(waiting = true)
            speech.startListening(
                Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
                    )
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ru-RU")
                    .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
                    .putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1),
            )
            // Upper bound for the whole capture. onEndOfSpeech replaces it with the shorter
            // finalize window.
            scheduleTimeout(CAPTURE_TIMEOUT_MILLIS)
        } catch (_: Exception) {
            fail("Не удалось запустить микрофон. Проверьте разрешение и сервис распознавания")
        }
    }

    /**
     * Stops capture and returns to the inactive default, dropping any previous text and error.
     */
    fun cancel() {
        release()
        target = null
        snapshot = null
        state.value = PoluslovoVoiceState()
    }

    /**
     * True only when the same connection is still current, the field is not sensitive, and
     * selection, offset and text all equal the snapshot taken at start.
     */
    fun targetMatches(): Boolean =
        target != null &&
            target === PoluslovoSessionStore.currentInputConnection() &&
            !PoluslovoAiController.sensitiveField() &&
            snapshot != null &&
            snapshot == read(target)

    /**
     * At most one timeout is pending, and a new one replaces the old. When it fires, the session
     * ends through fail().
     */
    private fun scheduleTimeout(delay: Long) {
        timeout?.let(main::removeCallbacks)
        val action = Runnable {
            fail("Микрофон выключен системой Android. Нажмите микрофон и попробуйте ещё раз")
        }
        timeout = action
        main.postDelayed(action, delay)
    }

    /**
     * Keeps the current text, so partial results stay visible next to the error.
     */
    private fun fail(message: String) {
        release()
        state.value = state.value.copy(
            active = true,
            listening = false,
            waiting = false,
            error = message,
        )
    }

    private fun release() {
        epoch += 1
        timeout?.let(main::removeCallbacks)
        timeout = null
        val current = recognizer
        recognizer = null
        // Exceptions from cancel or destroy are swallowed so release() never throws after the
        // fields are cleared.
        runCatching { current?.cancel() }
        runCatching { current?.destroy() }
    }

    private fun read(connection: InputConnection?): PoluslovoEditorSnapshot? {
        val extracted = connection
            ?.getExtractedText(ExtractedTextRequest(), 0)
            ?: return null
        return PoluslovoEditorSnapshot(
            selStart = extracted.selectionStart,
            selEnd = extracted.selectionEnd,
            startOffset = extracted.startOffset,
            text = extracted.text?.toString().orEmpty(),
        )
    }

    private const val CAPTURE_TIMEOUT_MILLIS = 90_000L
    private const val FINALIZE_TIMEOUT_MILLIS = 15_000L
}
