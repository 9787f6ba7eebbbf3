/*
 * Tests a backup round trip over five kinds of data: two prefs, user dictionary words, presets and
 * non-built-in extensions. The test writes a backup, changes every kind, then restores it twice.
 * Merge brings back what the backup holds and keeps what came after. Erase returns exactly to the
 * backup. state() snapshots all five in one list so that each restore is checked at once.
 */
package ru.fenlenex.keyboard.app.settings.advanced

import android.net.Uri
import android.os.Looper
import dev.garroren.jetpref.datastore.runtime.ImportStrategy
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.app.ext.metaOf
import ru.fenlenex.keyboard.cacheManager
import ru.fenlenex.keyboard.extensionManager
import ru.fenlenex.keyboard.ime.dictionary.FlorisUserDictionary
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoPreset
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoPresets
import ru.fenlenex.keyboard.ime.theme.ThemeExtensionEditor

@RunWith(RobolectricTestRunner::class)
class BackupTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs by FlorisPreferenceStore
    private val dictionary = FlorisUserDictionary(context)
    private val extensionManager by context.extensionManager()

    /**
     * Writes a theme extension with no themes into a cache directory and installs it from there.
     */
    private fun installTheme(id: String) {
        val dir = File(context.cacheDir, id).apply { mkdirs() }
        ThemeExtensionEditor(metaOf(listOf(id, "1.0", id, "", "", "", "", "Я", "MIT")), emptyList(), emptyList()).writeTo(dir)
        extensionManager.install(dir)
    }

    /**
     * Words are sorted so that storage order does not matter. Only user-installed extension ids
     * count.
     */
    private fun state() = listOf(
        prefs.keyboard.numberRow.get(),
        prefs.glide.enabled.get(),
        dictionary.all().map { it.word }.sorted(),
        PoluslovoPresets.load(context).map { it.name },
        extensionManager.all().filter { !it.builtIn }.map { it.meta.id },
    )

    /**
     * Reads the URI into a fresh workspace, restores from it, then closes it, in that order.
     */
    private fun restore(uri: Uri, strategy: ImportStrategy) {
        val workspace = context.cacheManager().value.backupAndRestore()
        Backup.readIntoWorkspace(context, workspace, uri)
        Backup.restore(context, workspace, strategy)
        workspace.close()
    }

    @Test
    fun aBackupIsRestoredByMergingOrByErasing() {
        prefs.keyboard.numberRow.set(true)
        dictionary.add("привет", 200, "ru", null)
        PoluslovoPresets.save(context, arrayListOf(PoluslovoPreset("Вежливо", "Сделай вежливее")))
        installTheme("com.example.one")
        val file = File(context.cacheDir, "backup.zip")
        file.outputStream().use { Backup.write(context, it) }
        val uri = Uri.parse("content://documents/backup.zip")
        shadowOf(context.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }

        // Every kind differs from the backup now: numberRow off, glide on, an extra word, another
        // preset, theme one replaced by theme two.
        prefs.keyboard.numberRow.set(false)
        prefs.glide.enabled.set(true)
        dictionary.add("пока", 200, "ru", null)
        PoluslovoPresets.save(context, arrayListOf(PoluslovoPreset("Кратко", "Сократи")))
        extensionManager.delete(extensionManager.getExtensionById("com.example.one")!!)
        installTheme("com.example.two")

        restore(uri, ImportStrategy.Merge)
        // Merge: numberRow true again, glide still true, both words, the new preset then the
        // restored one, both themes.
        assertEquals(listOf(true, true, listOf("пока", "привет"), listOf("Кратко", "Вежливо"), listOf("com.example.one", "com.example.two")), state())

        restore(uri, ImportStrategy.Erase)
        // Erase: glide back to false, with only the backup's word, preset and theme.
        assertEquals(listOf(true, false, listOf("привет"), listOf("Вежливо"), listOf("com.example.one")), state())
        // Compose hears of the states the restore wrote on the main thread: let it, before the next test.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
