package ru.fenlenex.keyboard.ime.media

import android.inputmethodservice.InputMethodService
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.fenlenex.keyboard.FlorisImeServiceReference
import ru.fenlenex.keyboard.Screen
import ru.fenlenex.keyboard.app.FlorisPreferenceStore

@RunWith(RobolectricTestRunner::class)
class MediaInputLayoutTest {
    @After
    fun stop() = FlorisImeServiceReference.set(null)

    @Test
    fun aTappedEmojiGoesIntoTheFieldAndAmongTheRecentOnes() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val field = EditText(activity)
        val connection = field.onCreateInputConnection(EditorInfo())
        val service = object : InputMethodService() {
            override fun getCurrentInputConnection() = connection
        }
        FlorisImeServiceReference.set(service)
        activity.setContent { MediaInputLayout() }
        Screen.idle()
        Screen.click("😂")
        assertEquals("😂", field.text.toString())
        assertEquals("[\"😂\"]", FlorisPreferenceStore.model.emoji.historyData.get())
        // The recent ones come first.
        assertTrue(Screen.texts().indexOf("Недавние") < Screen.texts().indexOf("Смайлы"))
    }
}
