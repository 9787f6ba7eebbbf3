/*
 * Runs the keyboard's AI action row. It reads text from the current field, sends it with any
 * captured context or OCR job to a backend, and exposes progress and results as Compose state.
 * generate checks the field and text on the calling thread. A worker thread then posts a job,
 * polls it until it reaches a terminal status and posts each new set of variants to the main
 * thread. A generation counter shared by reset, request and the worker makes every older request
 * stale, so its late responses and errors are dropped. reset, called at the start of generate,
 * also interrupts the worker and disconnects the open connection.
 */
package ru.fenlenex.keyboard.ime.smartbar

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.InputType
import android.view.Choreographer
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import org.json.JSONException
import org.json.JSONObject
import ru.fenlenex.keyboard.FlorisImeServiceReference
import ru.fenlenex.keyboard.ImePerformance
import ru.fenlenex.keyboard.PoluslovoAccessChanges
import ru.fenlenex.keyboard.PoluslovoConfig
import ru.fenlenex.keyboard.PoluslovoDiagnostics
import ru.fenlenex.keyboard.PoluslovoOcrTask
import ru.fenlenex.keyboard.PoluslovoSessionStore
import ru.fenlenex.keyboard.app.FlorisAppActivity
import ru.fenlenex.keyboard.ime.keyboard.ImeUiMode
import ru.fenlenex.keyboard.ime.keyboard.KeyboardManager
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern

/**
 * A process-wide singleton, so all of this state is shared by every caller.
 */
internal object PoluslovoAiController {
    /**
     * Exposed directly as well as through state; both names refer to the same state object.
     */
    val mutableState = mutableStateOf<PoluslovoAiState>(PoluslovoAiState.Idle)
    val state: MutableState<PoluslovoAiState> = mutableState
    private val mutableContextLabel = mutableStateOf<String?>(null)
    val contextLabel: MutableState<String?> = mutableContextLabel
    /**
     * Captured auxiliary context, trimmed and capped at 4000 characters; when non-empty it
     * replaces the field text as the reply context.
     */
    private val mutableContextText = mutableStateOf("")
    val contextText: MutableState<String> = mutableContextText
    /**
     * Cleared together with ocrStatus by dismissOcr.
     */
    private val mutableOcrText = mutableStateOf<String?>(null)
    val ocrText: MutableState<String?> = mutableOcrText
    private val mutableOcrStatus = mutableStateOf<String?>(null)
    val ocrStatus: MutableState<String?> = mutableOcrStatus
    /**
     * Worker threads post every state change through this handler, so Compose state is only
     * written on the main thread.
     */
    private val main = Handler(Looper.getMainLooper())
    /**
     * The connection currently in flight, kept so reset can disconnect it from another thread.
     */
    private val activeRequest = AtomicReference<HttpURLConnection?>(null)
    private val activeWorker = AtomicReference<Thread?>(null)
    /**
     * Incremented by every reset. Each request captures the value at its start, and any later
     * mismatch means the request was cancelled or superseded.
     */
    @Volatile private var generation = 0
    /**
     * Yields the OCR job id. Only the reply action consumes it, waiting at most 30 s.
     */
    @Volatile var ocrJob: CompletableFuture<String>? = null
    /**
     * The field the OCR snapshot belongs to; a reply fails unless this is still the current
     * connection.
     */
    @Volatile var ocrConnection: InputConnection? = null
    var ocrTask: PoluslovoOcrTask? = null
    /**
     * Set when a result is shown for a field and cleared by reset.
     */
    var sourceConnection: InputConnection? = null
    // The translate menu's targets, in menu order.
    val translationLanguages = listOf(
        PoluslovoLanguage("en", "Английский"), PoluslovoLanguage("ru", "Русский"), PoluslovoLanguage("de", "Немецкий"),
        PoluslovoLanguage("fr", "Французский"), PoluslovoLanguage("es", "Испанский"), PoluslovoLanguage("it", "Итальянский"),
        PoluslovoLanguage("tr", "Турецкий"), PoluslovoLanguage("zh", "Китайский"),
    )

    /**
     * Calls reset first, so any running request is cancelled even when capture is refused in a
     * sensitive field.
     */
    fun captureContext(value: String) {
        reset()
        if (!canCaptureContext()) return
        // For example, "  hi  " is stored as "hi"; a 5000-character clip keeps only its first 4000
        // characters.
        mutableContextText.value = value.trim().take(4000)
        // The label is null when the context is empty, which is how captureContext("") clears it.
        mutableContextLabel.value = if (mutableContextText.value.isEmpty()) null else "Контекст добавлен"
    }

    fun dismissOcr() {
        ocrTask?.let {
            // The flag and the interrupt stop the OCR worker; the connection is taken with
            // getAndSet so it is closed at most once.
            it.cancelled.set(true)
            it.worker.interrupt()
            val connection = it.connection.getAndSet(null)
            // Disconnecting runs on its own thread, off the caller's thread.
            connection?.let { value -> Thread({ runCatching { value.disconnect() } }, "Poluslovo-OCR-close").start() }
        }
        ocrTask = null
        // cancel(false) does not interrupt whatever completes the future.
        ocrJob?.cancel(false)
        ocrJob = null
        ocrConnection = null
        mutableOcrText.value = null
        mutableOcrStatus.value = null
    }

    // The action row's buttons. A finished dictation, when given, is sent instead of the field's text.
    fun reply(context: Context, voiceText: String?) = generate(context, "Ответить", voiceText = voiceText)
    fun improve(context: Context, voiceText: String?) = generate(context, "Улучшить", voiceText = voiceText)
    fun translate(context: Context, language: PoluslovoLanguage, voiceText: String?) =
        generate(context, "Перевести", targetLanguage = language.code, voiceText = voiceText)
    /**
     * The preset's name becomes the action label. Because an instruction is passed, the operation
     * chosen in generate is "default" unless a target language is set.
     */
    fun stylePreset(context: Context, preset: PoluslovoPreset, voiceText: String?) =
        generate(context, preset.name, instruction = preset.instruction, voiceText = voiceText)

    // A running request is given up, and the row shows its actions again.
    fun cancel() = reset()

    // A result or error is put away, and the row's menu and preset page close with it.
    fun dismiss() {
        reset()
        // Increments on every dismiss, so each dismiss is a new value even when nothing is open.
        PoluslovoActionUi.mutableDismissEpoch.intValue += 1
    }

    /**
     * The row's clipboard action. With context taken already ([label] shows it), a tap lets it
     * go; else the keyboard's clipboard panel opens, where a clip can be chosen.
     */
    fun openClipboard(context: Context, label: String?, keyboardManager: KeyboardManager) {
        // A non-null label means context is held, and captureContext("") clears it.
        if (label != null) captureContext("") else keyboardManager.activeState.imeUiMode = ImeUiMode.CLIPBOARD
    }

    // The app's settings, opened from the keyboard's window, which is not an activity.
    fun openSettings() {
        // Without a running service there is no context to start from, so nothing happens.
        val context = FlorisImeServiceReference.get() ?: return
        context.startActivity(Intent(context, FlorisAppActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    // The last request, so that the preview can ask for other variants of the same text.
    private var lastRequest: (() -> Unit)? = null

    /**
     * Does nothing before the first generate; otherwise it repeats that call with the same
     * arguments, including ones that ended in an error.
     */
    fun regenerate() = lastRequest?.invoke()

    /**
     * Checks are ordered so each early return leaves an Error or Idle state. Only after all of
     * them pass does it show Loading and start the worker.
     */
    fun generate(appContext: Context, action: String, instruction: String? = null, targetLanguage: String? = null, voiceText: String?) {
        reset()
        // Stored before any check, so regenerate can retry a request that failed a check.
        lastRequest = { generate(appContext, action, instruction, targetLanguage, voiceText) }
        if (sensitiveField()) { mutableState.value = PoluslovoAiState.Error("AI недоступен в защищённом поле"); return }
        // Read after reset has incremented the counter, so this request owns the new value.
        val thisGeneration = generation
        val source = PoluslovoSessionStore.currentInputConnection()
        // Falls back to an empty string when there is no connection or no extracted text.
        val fullText = source?.getExtractedText(ExtractedTextRequest(), 0)?.text?.toString()?.trim().orEmpty()
        val selection = when {
            // The reply action and dictation ignore the selection, so they always work from the
            // whole field or the dictated text.
            action == "Ответить" || voiceText != null -> ""
            else -> source?.getSelectedText(0)?.toString()?.trim().orEmpty()
        }
        // Without a selection, the whole field is used.
        val selectedText = selection.ifEmpty { fullText }
        val draft = voiceText ?: selectedText
        // Branches are tried in order. A target language always wins, and an instruction forces
        // "default" even when the preset's name matches a later branch.
        val operation = when {
            targetLanguage != null -> "translate"
            action == "Ответить" || instruction != null -> "default"
            action in listOf("Улучшить", "Переписать") -> "enhance"
            action == "Короче" -> "shorten"
            action == "Мягче" -> "soften"
            action == "Деловой" -> "business"
            action == "Исправить" -> "correct"
            voiceText != null -> "dictate"
            else -> "default"
        }
        // Parsed as source === null || (voiceText != null && !targetMatches()): dictation is
        // rejected when its target field no longer matches.
        if (source === null || voiceText != null && !PoluslovoVoiceController.targetMatches()) {
            mutableState.value = PoluslovoAiState.Error("Поле изменилось — начните заново")
            return
        }
        // An unknown language code returns silently and leaves the Idle state that reset set.
        if (targetLanguage != null && targetLanguage !in translationLanguages.map { it.code }) return
        val auxiliaryContext = mutableContextText.value
        val job = ocrJob.takeIf { action == "Ответить" }
        // Captured context wins. Otherwise the field text is the context, except with an OCR job
        // or a dictated reply, where it is left empty.
        val context = auxiliaryContext.ifEmpty {
            if (job != null || (voiceText != null && action == "Ответить")) "" else selectedText
        }
        // Every action except reply is a rewrite of the draft.
        val topic = action != "Ответить"
        // A reply may start with an empty draft when it has captured context or an OCR job; a
        // rewrite never can.
        if (draft.isEmpty() && (topic || auxiliaryContext.isEmpty() && job == null)) {
            mutableState.value = PoluslovoAiState.Error("Сначала напишите текст")
            return
        }
        // Only the draft is limited, to 3000 characters; captured context was already capped at
        // 4000.
        if (draft.length > 3000) { mutableState.value = PoluslovoAiState.Error("До 3000 символов за раз — выделите нужный фрагмент"); return }
        // A trailing slash is removed so paths can be appended; a blank URL ends with an error.
        val baseUrl = PoluslovoConfig.backendUrl.takeUnless { it.isBlank() }?.trimEnd('/')
            ?: run { mutableState.value = PoluslovoAiState.Error("Сервис пока не подключён"); return }
        // Correction asks for one variant; every other operation asks for three.
        val expectedVariants = if (operation == "correct") 1 else 3
        mutableState.value = PoluslovoAiState.Loading
        val startedAt = SystemClock.uptimeMillis()
        val worker = Thread({
            val metric = PoluslovoDiagnostics.Metric.AI
            val requestId = UUID.randomUUID().toString()
            var jobId: String? = null
            // Replaced with the stored token just before the first call.
            var accessToken: String? = ""
            // terminal records whether the server finished the job; while it is false and a job id
            // exists, the cleanup below cancels the job remotely.
            var terminal = false; var failure: Exception? = null
            try {
                // Retries once with a refreshed token when the server answers 401.
                fun call(path: String, method: String, body: JSONObject? = null): JSONObject =
                    try { request(appContext, baseUrl, accessToken, body, thisGeneration, voiceText != null, path, method) } catch (error: PoluslovoRequestException) {
                        // Only a 401 triggers one token refresh and one retry; a second 401
                        // propagates.
                        if (error.statusCode != 401) throw error
                        accessToken = PoluslovoSessionStore.refreshAccessToken(appContext, accessToken)
                        request(appContext, baseUrl, accessToken, body, thisGeneration, voiceText != null, path, method)
                    }
                // A rewrite sends an empty context. A reply sends the draft only when it has
                // dictation, captured context or an OCR job; otherwise its field text travels as
                // context with an empty draft.
                val payload = JSONObject().put("request_id", requestId).put("action", if (topic) "rewrite" else "reply")
                    .put("context", if (topic) "" else context).put("draft", if (topic || voiceText != null || auxiliaryContext.isNotEmpty() || job !== null) draft else "")
                    .put("instruction", instruction.orEmpty()).put("operation", operation).put("variant_count", expectedVariants).put("target_language", targetLanguage.orEmpty())
                    .put("style", JSONObject().put("tone", when (action) { "Мягче" -> "мягкий, дружелюбный"; "Деловой" -> "спокойный деловой"; else -> "сохрани исходный тон и лексику" })
                        .put("brevity", if (operation == "default") "кратко" else "сохрани все содержательные детали").put("signature", ""))
                if (job != null) {
                    // The OCR snapshot belongs to another field, so the request fails.
                    if (ocrConnection !== source) throw IllegalStateException("Поле изменилось — добавьте снимок снова")
                    // Blocks the worker for at most 30 s; a timeout or failure here ends the
                    // request with an error.
                    payload.put("ocr_job_id", job.get(30, TimeUnit.SECONDS))
                }
                accessToken = PoluslovoSessionStore.currentAccessToken(appContext)
                // The job endpoint is tried first. A 404 falls back to the direct endpoint, whose
                // answer is marked done so the loop ends after one pass.
                var response = try { call("/v1/generate/jobs", "POST", payload) } catch (error: PoluslovoRequestException) {
                    if (error.statusCode != 404) throw error
                    call("/v1/generate", "POST", payload).put("status", "done")
                }
                // An answer with variants but neither status nor job id is treated as finished.
                if (!response.has("status") && !response.has("job_id") && response.has("variants")) response.put("status", "done")
                jobId = response.optString("job_id").ifEmpty { null }
                // The id is put into a URL path, so only 1–64 letters, digits, underscores and
                // hyphens are accepted.
                if (jobId !== null && !Pattern.compile("[A-Za-z0-9_-]{1,64}").matcher(jobId).matches()) {
                    throw IllegalStateException("Некорректная задача")
                }
                // The variant list last shown, used to skip posting an unchanged list.
                var strings: List<String> = emptyList()
                var firstResultRecorded = false
                // Each pass validates the latest response, shows any new variants, then either
                // ends or waits and polls again.
                while (true) {
                    // Checked at the top of every pass, so a reset during the wait below stops
                    // polling.
                    if (generation != thisGeneration || Thread.currentThread().isInterrupted) {
                        throw IllegalStateException("Запрос отменён")
                    }
                    // The server must echo this request's id and, once known, the same job id;
                    // otherwise the answer is rejected.
                    if (response.optString("request_id") != requestId ||
                        jobId != null && response.optString("job_id") != jobId) {
                        throw IllegalStateException("Ответ не соответствует запросу")
                    }
                    // A missing status or variants field throws JSONException, which ends the
                    // request as a failure.
                    val status = response.getString("status")
                    if (status !in setOf("pending", "running", "done", "partial", "failed", "cancelled")) {
                        throw IllegalStateException("Неизвестное состояние ответа")
                    }
                    val terminalStatus = status in setOf("done", "partial", "failed", "cancelled")
                    val array = response.getJSONArray("variants")
                    val variants = (0 until array.length()).map { array.getJSONObject(it).getString("text") }
                    val distinct = distinctPoluslovoVariants(ArrayList(variants), selectedText, action == "Исправить")
                    // A finished job with no usable variants becomes a 503 message built from the
                    // server's error code.
                    if (distinct.isEmpty() && terminalStatus) {
                        throw PoluslovoRequestException(503, ImePerformance.userMessage(503,
                            response.optJSONObject("error")?.optString("code").orEmpty()))
                    }
                    if (distinct.isNotEmpty()) {
                        appendPoluslovoVariants(strings, distinct)
                        if (!firstResultRecorded) {
                            PoluslovoDiagnostics.record(appContext, PoluslovoDiagnostics.Metric.AI_FIRST,
                                SystemClock.uptimeMillis() - startedAt)
                            firstResultRecorded = true
                        }
                        // The UI is updated only when the list changed or the job finished.
                        if (strings != distinct || terminalStatus) {
                            val note = when {
                                // For example, a finished job with 2 of 3 expected variants gets
                                // this note. A job that ended "partial" or "failed" with all 3
                                // variants gets the next note instead.
                                terminalStatus && distinct.size < expectedVariants -> "Остальные варианты не получены"
                                terminalStatus && status != "done" -> "Получение вариантов завершилось с ошибкой"
                                else -> null
                            }
                            main.post {
                                // A reset after this was posted makes the update stale.
                                if (generation != thisGeneration) return@post
                                // The field changed or became sensitive while the worker ran, so
                                // the result is dropped and the row returns to Idle.
                                if (PoluslovoSessionStore.currentInputConnection() !== source || sensitiveField()) {
                                    reset(); return@post
                                }
                                sourceConnection = source
                                val state = mutableState.value as? PoluslovoAiState.Result
                                val sameRequest = state?.requestId == requestId
                                // Still running with fewer variants than expected, so the UI shows
                                // that more are loading.
                                val partial = !terminalStatus && distinct.size < expectedVariants
                                // Later passes of the same request update the shown result in
                                // place; the first result starts a new Result at index 0.
                                mutableState.value = if (state !== null && sameRequest) state.copy(
                                    variants = distinct, loadingMore = partial, additionalError = note)
                                else PoluslovoAiState.Result(requestId, distinct, 0, selectedText,
                                    voiceText == null && selectedText.isNotEmpty(), selection.isNotEmpty(), voiceText != null, partial, note)
                                if (!sameRequest) {
                                    // The display metric is taken on the next frame after the
                                    // first result, and only if the request is still current.
                                    Choreographer.getInstance().postFrameCallback {
                                        if (generation == thisGeneration) PoluslovoDiagnostics.record(appContext,
                                            PoluslovoDiagnostics.Metric.AI_DISPLAY, SystemClock.uptimeMillis() - startedAt)
                                    }
                                }
                            }
                        }
                        strings = distinct
                    }
                    // Records the total time, flagged as failed unless the status is done.
                    if (terminalStatus) {
                        terminal = true
                        PoluslovoDiagnostics.record(appContext, metric, SystemClock.uptimeMillis() - startedAt, status != "done")
                        break
                    }
                    // Polling needs a job id; without one a non-terminal answer cannot be
                    // followed.
                    if (jobId === null) throw IllegalStateException("Не найдена задача")
                    val elapsed = SystemClock.uptimeMillis() - startedAt
                    // Polling gives up after 180 s. It waits 500 ms between polls for the first 20
                    // s and 2 s after that; at 25 s, for example, it waits 2 s.
                    if (elapsed >= 180L * 1000L) throw IllegalStateException("Получение вариантов заняло слишком много времени")
                    Thread.sleep(if (elapsed < 20L * 1000L) 500L else 2000L)
                    response = call("/v1/generate/jobs/$jobId", "GET")
                }
            } catch (error: Exception) { failure = error } catch (error: Throwable) {
                activeWorker.compareAndSet(Thread.currentThread(), null)
                if (!terminal && jobId !== null) runCatching { cancelRemoteJob(baseUrl, accessToken, jobId!!) }
                PoluslovoAccessChanges.changed(); throw error
            }
            failure?.let { error ->
                try {
                    // A request cancelled by reset also ends here, but after the counter moved, so
                    // neither the metric nor its error is shown.
                    if (generation == thisGeneration) {
                        PoluslovoDiagnostics.record(appContext, metric, SystemClock.uptimeMillis() - startedAt, true)
                    }
                    main.post { if (generation == thisGeneration) mutableState.value = PoluslovoAiState.Error(error.message ?: "AI недоступен") }
                } catch (throwable: Throwable) {
                    activeWorker.compareAndSet(Thread.currentThread(), null)
                    if (!terminal && jobId !== null) runCatching { cancelRemoteJob(baseUrl, accessToken, jobId!!) }
                    PoluslovoAccessChanges.changed(); throw throwable
                }
            }
            // compareAndSet leaves alone a newer worker that may have replaced this one.
            activeWorker.compareAndSet(Thread.currentThread(), null)
            // Loops that ended early, by error or cancellation, cancel the server job they
            // started.
            if (!terminal && jobId !== null) runCatching { cancelRemoteJob(baseUrl, accessToken, jobId!!) }
            PoluslovoAccessChanges.changed()
        }, "Poluslovo-AI").also { activeWorker.set(it) }
        worker.start()
    }

    /**
     * Returns the text and true when it came from the selection, false when it came from the
     * clipboard. The selection wins over the clipboard, and both are capped at 4000 characters.
     * Returns null when nothing is available or the field is sensitive, in which case
     * canCaptureContext has already set an Error state.
     */
    fun previewContext(context: Context, allowClipboard: Boolean = true, allowSelection: Boolean = true): Pair<String, Boolean>? {
        if (!canCaptureContext()) return null
        val selected = if (allowSelection) {
            PoluslovoSessionStore.currentInputConnection()?.getSelectedText(0)?.toString()?.trim().orEmpty()
        } else ""
        if (selected.isNotEmpty()) return selected.take(4000) to true
        if (allowClipboard) {
            val clip = context.getSystemService(ClipboardManager::class.java)?.primaryClip?.getItemAt(0)
                ?.coerceToText(context)?.toString()?.trim().orEmpty()
            if (clip.isNotEmpty()) return clip.take(4000) to false
        }
        return null
    }

    @Throws(IOException::class)
    private fun cancelRemoteJob(baseUrl: String, token: String?, jobId: String) {
        // Clear the worker's interrupt flag so the cancel call can still go out.
        Thread.interrupted()
        // Sends DELETE with 3 s timeouts. Reading responseCode sends the request; the code itself
        // is ignored.
        val connection = URL("$baseUrl/v1/generate/jobs/$jobId").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "DELETE"
            connection.connectTimeout = 3000
            connection.readTimeout = 3000
            val originHost = URL(baseUrl).host
            // The token header name depends on the backend's host suffix, the same choice request
            // makes.
            val tokenHeader = if (originHost.endsWith(".containers.yandexcloud.net")) "X-ContextKey-Authorization" else "Authorization"
            connection.setRequestProperty(tokenHeader, "Bearer $token")
            connection.responseCode
        } finally { connection.disconnect() }
    }

    @Throws(IOException::class, JSONException::class, PoluslovoRequestException::class)
    private fun request(context: Context, baseUrl: String, token: String?, payload: JSONObject?, thisGeneration: Int, voice: Boolean, path: String, method: String): JSONObject {
        // The generation is checked before and after the connection is registered. A reset racing
        // with this either is seen here or finds the connection to disconnect.
        val connection = URL("$baseUrl$path").openConnection() as HttpURLConnection
        try {
            if (generation != thisGeneration) throw IllegalStateException("Запрос отменён")
            activeRequest.set(connection)
            if (generation != thisGeneration) throw IllegalStateException("Запрос отменён")
            connection.requestMethod = method
            connection.connectTimeout = 10_000
            // Every path containing "/jobs", including the first POST, gets 15 s. The 180 s
            // timeout for OCR replies therefore applies only to the "/v1/generate" fallback.
            connection.readTimeout = when {
                path.contains("/jobs") -> 15_000
                payload?.has("ocr_job_id") == true -> 180_000
                else -> 100_000
            }
            // A body is written only when a payload is given, as for POST; polling GETs send none.
            connection.doOutput = payload !== null
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            val originHost = URL(baseUrl).host
            val tokenHeader = if (originHost.endsWith(".containers.yandexcloud.net")) "X-ContextKey-Authorization" else "Authorization"
            connection.setRequestProperty(tokenHeader, "Bearer $token")
            connection.setRequestProperty("X-Install-ID", PoluslovoSessionStore.installId(context))
            connection.setRequestProperty("X-Client-Version", "0.1.0")
            connection.setRequestProperty("X-Input-Source", if (voice) "voice" else "text")
            // Added only while ImePerformance reports it as enabled.
            if (ImePerformance.enabled(context)) connection.setRequestProperty("X-Trace-Consent", "90d-v1")
            if (payload !== null) connection.outputStream.use { it.write(payload.toString().toByteArray(Charsets.UTF_8)) }
            val code = connection.responseCode
            // Accepts both 200 and 202. Any other code throws with the server's error code, or an
            // empty code when the body is not JSON.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_ACCEPTED) {
                val text = connection.errorStream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }.orEmpty()
                val errorCode = runCatching {
                    JSONObject(text).optJSONObject("error")?.optString("code").orEmpty()
                }.getOrDefault("")
                throw PoluslovoRequestException(code, ImePerformance.userMessage(code, errorCode))
            }
            return JSONObject(connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() })
        } finally { activeRequest.compareAndSet(connection, null); connection.disconnect() }
    }

    /**
     * Increments the generation so every in-flight post is dropped, interrupts the worker,
     * disconnects the request off the calling thread, and shows Idle.
     */
    fun reset() { generation += 1; activeWorker.getAndSet(null)?.interrupt(); activeRequest.getAndSet(null)?.let { Thread { it.disconnect() }.start() }; sourceConnection = null; mutableState.value = PoluslovoAiState.Idle }

    // Password-like fields never reach the AI service.
    fun sensitiveField(): Boolean {
        val service = FlorisImeServiceReference.get()
        // Without a service or editor info the field counts as not sensitive.
        val editorInfo = service?.currentInputEditorInfo ?: return false
        // For example, TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD masks to the
        // text class and the password variation, so the field is sensitive.
        val type = editorInfo.inputType; val klass = type and InputType.TYPE_MASK_CLASS; val variation = type and InputType.TYPE_MASK_VARIATION
        return when (klass) {
            InputType.TYPE_CLASS_TEXT -> variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
            InputType.TYPE_CLASS_NUMBER -> variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD
            else -> false
        }
    }

    /**
     * Besides answering, it sets an Error state whenever the field is sensitive, so every refused
     * capture is visible.
     */
    fun canCaptureContext(): Boolean = !sensitiveField().also { if (it) mutableState.value = PoluslovoAiState.Error("Контекст недоступен в защищённом поле") }
}
