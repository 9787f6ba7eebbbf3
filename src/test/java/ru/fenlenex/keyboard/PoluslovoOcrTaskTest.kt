/*
 * Tests PoluslovoOcrTask.awaitResult with a poll that fetches an OCR job from PoluslovoBackendStub
 * and counts its calls. A job is created for ten zero bytes, and awaitResult polls until the
 * status is "done". Because sleep does nothing, the polls run back to back. Once cancelled is set,
 * a second wait must throw CancellationException, even though its condition accepts any answer.
 */
package ru.fenlenex.keyboard

import java.util.Base64
import java.util.concurrent.CancellationException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenlenex.keyboard.stub.PoluslovoBackendStub

@RunWith(RobolectricTestRunner::class)
class PoluslovoOcrTaskTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun pollsTheOcrJobUntilItIsDoneAndStopsWhenCancelled() {
        val backend = PoluslovoBackendStub().start()
        System.setProperty("poluslovo.backend_url", backend.baseUrl)
        try {
            // Ten zero bytes, Base64-encoded. The expected text reports their length, 10 bytes.
            val image = Base64.getEncoder().encodeToString(ByteArray(10))
            val id = PoluslovoSessionStore.authorized(context, "/v1/ocr/jobs", JSONObject().put("image", image), "POST").getString("job_id")
            val task = PoluslovoOcrTask {}
            var polls = 0
            val poll = { polls++; PoluslovoSessionStore.authorized(context, "/v1/ocr/jobs/$id") }
            val done = PoluslovoOcrTask.awaitResult(task, poll, { it.getString("status") == "done" }, sleep = {})
            // The first answer is not done yet, so the result comes on the second poll.
            assertEquals(2, polls)
            assertEquals("Снимок получен: 10 байт. Распознавание текста здесь не работает.", done.getString("text"))
            task.cancelled.set(true)
            assertThrows(CancellationException::class.java) {
                PoluslovoOcrTask.awaitResult(task, poll, { true }, sleep = {})
            }
        } finally {
            backend.stop()
            System.clearProperty("poluslovo.backend_url")
        }
    }
}
