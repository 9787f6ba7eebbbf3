/*
 * Checks that recognizing an image clip fills its text from a backend reached through a system
 * property, and records the job for the AI replies. The test writes a small PNG where the clip's
 * id points, calls recognize with two Compose states, and sees a placeholder text at once. It then
 * polls until the id state is set. Teardown dismisses the job, drains the main looper, stops the
 * backend and clears the property, in that order.
 */
package ru.fenlenex.keyboard.ime.clipboard

import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenlenex.keyboard.PoluslovoDiagnostics
import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem
import ru.fenlenex.keyboard.ime.clipboard.provider.ItemType
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoAiController
import ru.fenlenex.keyboard.stub.PoluslovoBackendStub

@RunWith(RobolectricTestRunner::class)
class RecognizeTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The backend starts with each test instance and stops in teardown, so every test gets its
     * own.
     */
    private val backend = PoluslovoBackendStub().start()

    @After
    fun stop() {
        PoluslovoAiController.dismissOcr()
        // Compose hears of the cleared states on the main thread: let it, before the next test.
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
        System.clearProperty("poluslovo.backend_url")
    }

    @Test
    fun anImageClipsTextComesFromTheBackend() {
        PoluslovoDiagnostics.setEnabled(context, false)
        System.setProperty("poluslovo.backend_url", backend.baseUrl)
        // A red picture of 4×2 with one blue pixel, as clip 5 keeps it.
        val picture = BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB)
        // After the next line, seven of the eight pixels stay red, so red is the main colour the
        // reply names.
        for (x in 0 until 4) for (y in 0 until 2) picture.setRGB(x, y, 0xFF0000)
        picture.setRGB(0, 0, 0x0000FF)
        // The file name 5 matches the clip id and the last segment of the item's content URI.
        val dir = File(context.noBackupFilesDir, "clipboard_files").also { it.mkdirs() }
        ImageIO.write(picture, "png", File(dir, "5"))
        val item = ClipboardItem(5, ItemType.IMAGE, null, Uri.parse("content://ru.fenlenex.keyboard.provider.clipboard/clips/5"), "image/png", 0, false, false)
        val imageText = mutableStateOf<String?>(null)
        val imageId = mutableStateOf<String?>(null)
        recognize(false, context, imageText, imageId, item)
        assertEquals("Читаю снимок…", imageText.value)
        // This allows up to 100 rounds of 100 ms, about ten seconds. Each round drains the main
        // looper so that state writes posted there are applied.
        repeat(100) {
            if (imageId.value != null) return@repeat
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(imageId.value)
        assertEquals("Снимок 4×2, основной цвет #FF0000. Распознавание текста здесь не работает.", imageText.value)
        // The AI's replies can take the same job as context.
        assertEquals(imageId.value, PoluslovoAiController.ocrJob!!.get())
    }
}
