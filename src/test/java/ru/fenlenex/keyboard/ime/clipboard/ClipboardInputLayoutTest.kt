/*
 * Drives the clipboard panel in a plain activity. It copies two texts to the system clipboard,
 * then pastes, pins and deletes them through taps and long-press menus, checking both the screen
 * and the manager's history. Pasting goes through an input method service object whose only
 * override returns an EditText's input connection; that object is published through the service
 * reference. Teardown clears the reference and cancels the manager's worker scope, so neither
 * outlives the test.
 */
package ru.fenlenex.keyboard.ime.clipboard

import android.content.ClipData
import android.inputmethodservice.InputMethodService
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.fenlenex.keyboard.FlorisImeServiceReference
import ru.fenlenex.keyboard.Screen
import ru.fenlenex.keyboard.clipboardManager

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class ClipboardInputLayoutTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val manager = activity.clipboardManager().value

    @After
    fun stop() {
        manager.ioScope.cancel()
        FlorisImeServiceReference.set(null)
    }

    // Lets the manager's worker and the panel catch up.
    private fun settle() = repeat(10) {
        Thread.sleep(30)
        Screen.idle()
    }

    @Test
    fun theClipsShowPasteAndArePinnedAndDeleted() {
        val field = EditText(activity)
        val connection = field.onCreateInputConnection(EditorInfo())
        val service = object : InputMethodService() {
            override fun getCurrentInputConnection() = connection
        }
        FlorisImeServiceReference.set(service)
        val system = activity.getSystemService(android.content.ClipboardManager::class.java)!!
        activity.setContent { ClipboardInputLayout() }
        settle()
        system.setPrimaryClip(ClipData.newPlainText("", "первый текст"))
        // The short pause puts the two copies apart in time.
        Thread.sleep(5)
        system.setPrimaryClip(ClipData.newPlainText("", "второй текст"))
        settle()
        assertTrue(Screen.texts().containsAll(listOf("первый текст", "второй текст")))

        Screen.click("первый текст")
        // The tap pasted through the service's connection, so the text lands in the field created
        // above.
        assertEquals("первый текст", field.text.toString())

        Screen.longClick("второй текст")
        settle()
        Screen.click("Закрепить")
        settle()
        assertTrue(manager.historyFlow.value.all.first { it.text == "второй текст" }.isPinned)

        Screen.longClick("первый текст")
        settle()
        Screen.click("Удалить")
        settle()
        assertEquals(listOf("второй текст"), manager.historyFlow.value.all.map { it.text })
        assertTrue("первый текст" !in Screen.texts())
    }
}
