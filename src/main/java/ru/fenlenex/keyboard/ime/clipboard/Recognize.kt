package ru.fenlenex.keyboard.ime.clipboard

import android.content.ContentUris
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import java.io.File
import java.util.Base64
import java.util.concurrent.CompletableFuture
import org.json.JSONObject
import ru.fenlenex.keyboard.PoluslovoOcrTask
import ru.fenlenex.keyboard.PoluslovoSessionStore
import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoAiController
import ru.fenlenex.keyboard.lib.android.showShortToastSync

/** What [recognize] shows in the strip while the backend reads the image. */
const val RECOGNIZING_TEXT = "Читаю снимок…"

/**
 * Reads the text of the image clip [item] through the backend's OCR job: [imageText] shows
 * [RECOGNIZING_TEXT] at once and the text when the job is done, [imageId] then takes the job's id.
 * The job also becomes the AI's OCR context (PoluslovoAiController.ocrJob), for the field that is
 * open now. A failure is shown as a toast and clears both. Does nothing while [isRecognizing].
 */
fun recognize(
    isRecognizing: Boolean,
    context: Context,
    imageText: MutableState<String?>,
    imageId: MutableState<String?>,
    item: ClipboardItem,
) {
    if (isRecognizing) return
    // A new snapshot replaces the last one, also as the AI's context.
    PoluslovoAiController.dismissOcr()
    imageText.value = RECOGNIZING_TEXT
    imageId.value = null
    val appContext = context.applicationContext
    val file = File(File(appContext.noBackupFilesDir, "clipboard_files"), ContentUris.parseId(item.uri!!).toString())
    val job = CompletableFuture<String>()
    val main = Handler(Looper.getMainLooper())
    lateinit var task: PoluslovoOcrTask
    task = PoluslovoOcrTask {
        try {
            val image = Base64.getEncoder().encodeToString(file.readBytes())
            val id = PoluslovoSessionStore.authorized(appContext, "/v1/ocr/jobs", JSONObject().put("image", image), "POST")
                .getString("job_id")
            job.complete(id)
            val done = PoluslovoOcrTask.awaitResult(
                task,
                { PoluslovoSessionStore.authorized(appContext, "/v1/ocr/jobs/$id") },
                { it.optString("status") == "done" },
            )
            main.post {
                // A later snapshot or a dismissal has taken over since.
                if (PoluslovoAiController.ocrTask !== task) return@post
                imageText.value = done.optString("text")
                imageId.value = id
            }
        } catch (error: Exception) {
            job.completeExceptionally(error)
            main.post {
                if (PoluslovoAiController.ocrTask !== task) return@post
                PoluslovoAiController.dismissOcr()
                imageText.value = null
                imageId.value = null
                appContext.showShortToastSync(error.message ?: "Не удалось прочитать снимок")
            }
        }
    }
    PoluslovoAiController.ocrJob = job
    PoluslovoAiController.ocrConnection = PoluslovoSessionStore.currentInputConnection()
    PoluslovoAiController.ocrTask = task
    task.worker.start()
}
