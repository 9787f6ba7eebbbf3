/*
 * Checks the emoji panel and the settings that reset its lists. openPanel hosts the panel in a
 * plain activity and publishes an input method service whose connection writes into an EditText,
 * so taps on emoji reach that field. history reads the stored emoji history and keeps either the
 * pinned or the recent entries. Teardown clears the service reference so the next test starts
 * without it.
 */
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
import ru.fenlenex.keyboard.app.FlorisAppActivity
import ru.fenlenex.keyboard.app.FlorisPreferenceStore

@RunWith(RobolectricTestRunner::class)
class MediaInputLayoutTest {
    private val emoji = FlorisPreferenceStore.model.emoji

    @After
    fun stop() = FlorisImeServiceReference.set(null)

    private fun openPanel(): EditText {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val field = EditText(activity)
        val connection = field.onCreateInputConnection(EditorInfo())
        val service = object : InputMethodService() {
            override fun getCurrentInputConnection() = connection
        }
        FlorisImeServiceReference.set(service)
        activity.setContent { MediaInputLayout() }
        Screen.idle()
        return field
    }

    /**
     * The stored data is read on every call, so the result reflects writes made by the panel or
     * the settings up to that moment.
     */
    private fun history(pinned: Boolean) = emojiHistory(emoji.historyData.get(), pinned)

    @Test
    fun aTappedEmojiGoesIntoTheFieldAndAmongTheRecentOnes() {
        val field = openPanel()
        Screen.click("😂")
        assertEquals("😂", field.text.toString())
        assertEquals(listOf("😂"), history(pinned = false))
        // The recent ones come first.
        assertTrue(Screen.texts().indexOf("Недавние") < Screen.texts().indexOf("Смайлы"))
    }

    @Test
    fun eachResetConfirmedInTheSettingsEmptiesItsOwnList() {
        openPanel()
        // Per the assertions below, the long press leaves 😀 among the pinned ones, and the tap
        // that follows puts 😂 among the recent.
        Screen.longClick("😀")
        Screen.click("😂")
        assertTrue(Screen.texts().indexOf("Закреплённые") < Screen.texts().indexOf("Недавние"))

        // The flag is set before the settings activity starts, so it opens where the Эмодзи row
        // can be clicked.
        FlorisPreferenceStore.model.internal.isImeSetUp.set(true)
        Robolectric.buildActivity(FlorisAppActivity::class.java).setup()
        Screen.idle()
        Screen.click("Эмодзи")
        // Each reset row opens a confirmation, and its list is emptied only after Сбросить is
        // clicked.
        Screen.click("Сбросить недавние")
        Screen.click("Сбросить")
        assertEquals(listOf("😀"), history(pinned = true))
        assertEquals(emptyList<String>(), history(pinned = false))
        Screen.click("Сбросить закреплённые")
        Screen.click("Сбросить")
        assertEquals(emptyList<String>(), history(pinned = true))
    }
}
