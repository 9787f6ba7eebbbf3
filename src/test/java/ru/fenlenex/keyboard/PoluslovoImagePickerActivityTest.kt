/*
 * Runs the image picker activity end to end. On setup the activity asks the system for content,
 * and it receives a 3×3 PNG written to the cache folder. The test then expects that image as the
 * only clipboard item and expects PoluslovoAiController to hold the text read back from
 * PoluslovoBackendStub. The controller's OCR state is shared across tests, so stop dismisses it
 * and idles the main looper before stopping the backend.
 */
package ru.fenlenex.keyboard

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenlenex.keyboard.ime.clipboard.provider.ItemType
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoAiController
import ru.fenlenex.keyboard.stub.PoluslovoBackendStub

@RunWith(RobolectricTestRunner::class)
class PoluslovoImagePickerActivityTest {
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
    fun aPickedImageBecomesAClipAndItsTextIsRead() {
        // Diagnostics are switched off before the activity is built, so this run records no
        // timings.
        PoluslovoDiagnostics.setEnabled(RuntimeEnvironment.getApplication(), false)
        System.setProperty("poluslovo.backend_url", backend.baseUrl)
        val activity = Robolectric.buildActivity(PoluslovoImagePickerActivity::class.java).setup().get()
        val manager = activity.clipboardManager().value
        val picked = File(activity.cacheDir, "picked.png")
        // A new BufferedImage of this type has every pixel at zero, which is where the main colour
        // #000000 in the expected text comes from.
        ImageIO.write(BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB), "png", picked)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // Answers the ACTION_GET_CONTENT request checked above with the picked file's URI.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        repeat(100) {
            // Waits up to about ten seconds for the OCR status. return@repeat ends only the
            // current round, so once the status is set the remaining rounds pass without sleeping.
            if (PoluslovoAiController.ocrStatus.value != null) return@repeat
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(ItemType.IMAGE, manager.historyFlow.value.all.single().type)
        assertEquals("Снимок 3×3, основной цвет #000000. Распознавание текста здесь не работает.", PoluslovoAiController.ocrText.value)
        assertTrue(activity.isFinishing)
        // Cancels the clipboard manager's IO scope so its work does not carry on into other tests.
        manager.ioScope.cancel()
    }
}
