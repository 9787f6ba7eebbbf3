/*
 * Tests theme extensions through the edit screen's save step and through export and import. A new
 * theme with a refused id installs nothing, one with a valid id is installed, and editing its
 * title replaces it on save. A saved theme exported to a content URI, deleted, then read back from
 * that URI and installed keeps its title and colour. save builds a workspace for the extension,
 * puts the editor in it and calls the screen's handleSave function directly, reading success from
 * the invalid-meta state afterwards.
 */
package ru.fenlenex.keyboard.app.ext

import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import java.io.File
import org.fennetec.lib.snygg.SnyggRule
import org.fennetec.lib.snygg.value.SnyggStaticColorValue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenlenex.keyboard.cacheManager
import ru.fenlenex.keyboard.extensionManager
import ru.fenlenex.keyboard.ime.theme.ThemeComponentEditor
import ru.fenlenex.keyboard.ime.theme.ThemeExtension
import ru.fenlenex.keyboard.ime.theme.ThemeExtensionEditor

@RunWith(RobolectricTestRunner::class)
class ExtensionEditorTest {
    private val context = RuntimeEnvironment.getApplication()
    private val extensionManager by context.extensionManager()
    private val navController = NavHostController(context)

    /**
     * The tests read the first item back as the id and the third as the title. The rest are left
     * empty or fixed.
     */
    private fun meta(id: String, title: String) = metaOf(listOf(id, "1.0", title, "", "", "", "", "Я", "Apache-2.0"))

    // Saves the editor's extension as the editor's save button does; true when it was installed.
    private fun save(editor: ThemeExtensionEditor, ext: ThemeExtension?): Boolean {
        // The workspace is for ext, or for a new extension when ext is null.
        val workspace = context.cacheManager().value.extEditor(ext, extensionManager)
        workspace.editor = editor
        // Starts false. Anything other than false after handleSave counts as a refused save.
        val invalidMeta = mutableStateOf<Any?>(false)
        // The third argument is true for a new extension, that is, when there is no ext to edit.
        `EditScreen$lambda$0$handleSave`(editor, workspace, ext == null, context, navController, invalidMeta, mutableStateOf(null))
        return invalidMeta.value == false
    }

    // Compose hears of the editor states written on the main thread: let it, before the next test.
    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aThemeExtensionIsCreatedEditedAndSavedAndAnInvalidIdIsRefused() {
        val editor = ThemeExtensionEditor.empty()
        // One theme with one rule, so the extension has content to write.
        editor.themes += ThemeComponentEditor("sunset", "Закат", emptyList(), false, mapOf(SnyggRule("key") to emptyMap()))
        // The title used as the id must be refused.
        editor.updateMeta(meta("Закат", "Закат"))
        assertTrue(!save(editor, null))
        // After the refusal no extension other than a built-in one exists.
        assertNull(extensionManager.themes.value.firstOrNull { !it.builtIn })

        editor.updateMeta(meta("com.example.sunset", "Закат"))
        assertTrue(save(editor, null))
        val saved = extensionManager.getExtensionById("com.example.sunset") as ThemeExtension

        // Opens the installed extension from its working directory, so the edit starts from what
        // was saved.
        val edited = ThemeExtensionEditor.of(saved, saved.workingDir!!)
        edited.updateMeta(saved.meta.copy(title = "Вечер"))
        assertTrue(save(edited, saved))
        // Only the built-in pack and the edited theme are listed, so saving the edit replaced the
        // old extension rather than adding a second.
        assertEquals(listOf("Темы Полуслова", "Вечер"), extensionManager.themes.value.map { it.meta.title })
    }

    @Test
    fun anExportedExtensionIsImportedBack() {
        val editor = ThemeExtensionEditor.empty()
        // A colour that must survive the round trip into the stylesheet.
        val red = SnyggStaticColorValue.decode("#FFFF0000")
        editor.themes += ThemeComponentEditor("red", "Красная", emptyList(), false, mapOf(SnyggRule("key") to mapOf("background" to red)))
        editor.updateMeta(meta("com.example.red", "Красная"))
        save(editor, null)
        val ext = extensionManager.getExtensionById("com.example.red")!!
        // The file the user picks, as a document provider hands it over.
        val file = File(context.cacheDir, "red.zip")
        val uri = Uri.parse("content://documents/red.zip")
        // Both streams use the same file, so import reads exactly what export wrote.
        shadowOf(context.contentResolver).registerOutputStreamSupplier(uri) { file.outputStream() }
        shadowOf(context.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        extensionManager.export(ext, uri)
        // Deleting first means the install below comes from the exported file alone.
        extensionManager.delete(ext)
        assertNull(extensionManager.getExtensionById("com.example.red"))

        // Unpacks the URI into a workspace whose metadata can be checked before installing.
        val workspace = context.cacheManager().value.readFromUriIntoCache(uri)
        assertEquals("Красная", workspace.ext?.meta?.title)
        val imported = extensionManager.install(workspace.dir) as ThemeExtension
        // Closed only after install has read its directory.
        workspace.close()
        assertEquals("Красная", imported.meta.title)
        // Reads the stylesheet of the single theme back out of the installed extension.
        val stylesheet = extensionManager.openFile(imported, imported.themes.single().stylesheetPath()).use { it.readBytes().decodeToString() }
        assertTrue(stylesheet, "#FFFF0000" in stylesheet)
    }
}
