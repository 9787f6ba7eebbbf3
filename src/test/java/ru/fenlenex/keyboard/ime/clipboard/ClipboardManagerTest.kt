/*
 * Checks the clipboard history manager against the Robolectric system clipboard: capture, order,
 * paste, pinning, the size limit, deletion, expiry and what a second manager shows. Every manager
 * gets a clock that reads the test's now field, so clip times are set by hand. Each manager is
 * also recorded, so teardown can cancel its worker scope. Because work runs on that scope, tests
 * copy through the system clipboard and then wait in awaitHistory. The wait ends only when the
 * published texts match exactly, newest first with pinned clips ahead.
 */
package ru.fenlenex.keyboard.ime.clipboard

import android.content.ClipData
import android.content.ClipDescription
import android.inputmethodservice.InputMethodService
import android.os.PersistableBundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenlenex.keyboard.FlorisImeServiceReference
import ru.fenlenex.keyboard.app.FlorisPreferenceStore

@RunWith(RobolectricTestRunner::class)
class ClipboardManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val system = context.getSystemService(android.content.ClipboardManager::class.java)!!
    private val managers = ArrayList<ClipboardManager>()
    /**
     * This is the time returned by every manager's clock. Tests set it before a copy to fix that
     * clip's time, with 60_000 per minute.
     */
    private var now = 0L

    private fun manager() = ClipboardManager(context) { now }.also(managers::add)

    private fun copy(text: String, sensitive: Boolean = false) {
        val clip = ClipData.newPlainText("", text)
        if (sensitive) {
            clip.description.extras = PersistableBundle().apply { putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true) }
        }
        system.setPrimaryClip(clip)
    }

    // The texts of the published history, in its order, once it shows them.
    private fun ClipboardManager.awaitHistory(vararg texts: String): List<String> = runBlocking {
        // first suspends until the flow emits a matching history. withTimeout turns a history that
        // never matches into a failure after five seconds.
        withTimeout(5_000) { historyFlow.first { h -> h.all.map { it.text } == texts.toList() } }.all.map { it.text!! }
    }

    @After
    fun stop() {
        managers.forEach { it.ioScope.cancel() }
        FlorisImeServiceReference.set(null)
    }

    @Test
    fun aCopiedTextAppearsInTheHistoryAndPastes() {
        val field = EditText(context)
        val connection = field.onCreateInputConnection(EditorInfo())
        val service = object : InputMethodService() {
            override fun getCurrentInputConnection() = connection
        }
        FlorisImeServiceReference.set(service)
        val manager = manager()
        copy("первый")
        // Giving the second copy a later time makes it the newer one, which fixes the expected
        // order.
        now = 1_000
        copy("второй")
        manager.awaitHistory("второй", "первый")
        // The last entry is the older clip, so the field must receive "первый" through the
        // service's connection.
        manager.pasteItem(manager.historyFlow.value.all.last())
        assertEquals("первый", field.text.toString())
    }

    @Test
    fun aPinnedClipStaysThroughAClearAndTheSizeTrim() {
        FlorisPreferenceStore.model.clipboard.historySizeLimit.set(2)
        val manager = manager()
        copy("важное")
        manager.awaitHistory("важное")
        manager.pinClip(manager.historyFlow.value.all.single())
        manager.awaitHistory("важное")
        // The pinned clip must outlast this clear as well as the trim that follows.
        system.clearPrimaryClip()
        for (text in listOf("a", "b", "c")) {
            // Each copy is one second after the previous one, so c is newest, then b, then a.
            now += 1_000
            copy(text)
        }
        // "a" is over the limit of two unpinned clips; the pinned one does not count.
        manager.awaitHistory("важное", "c", "b")
        assertEquals(true, manager.historyFlow.value.all.first().isPinned)
    }

    @Test
    fun aDeletedClipIsGone() {
        val manager = manager()
        copy("лишнее")
        now = 1_000
        copy("нужное")
        manager.awaitHistory("нужное", "лишнее")
        manager.deleteClip(false, manager.historyFlow.value.all.last())
        manager.awaitHistory("нужное")
    }

    @Test
    fun sensitiveAndOldClipsAreDropped() {
        val clipboard = FlorisPreferenceStore.model.clipboard
        clipboard.historyAutoCleanSensitiveEnabled.set(true)
        clipboard.historyAutoCleanOldEnabled.set(true)
        val manager = manager()
        copy("пароль", sensitive = true)
        now = 1_000
        copy("старое")
        now = 55 * 60_000L
        copy("свежее")
        manager.awaitHistory("свежее", "старое", "пароль")
        // Six minutes after the last copy: the sensitive clip (five minutes) and the old one (an
        // hour) are due, the last one is not.
        now = 61 * 60_000L
        // dropExpired runs on the manager's own scope, the same one that handled the copies, and
        // awaitHistory then waits for its result to be published.
        manager.ioScope.launch { manager.dropExpired() }
        manager.awaitHistory("свежее")
    }

    @Test
    fun theHistorySurvivesARestart() {
        val first = manager()
        copy("запомнить")
        first.awaitHistory("запомнить")
        first.ioScope.cancel()
        assertEquals(listOf("запомнить"), manager().awaitHistory("запомнить"))
    }
}
