/*
 * Installs a language pack extension from files, then walks the settings app to the language pack
 * screen. There it checks the pack is listed and can be removed, which leaves the empty message.
 * The pack is written as extension.json plus the dictionary file at the path its component names,
 * and then installed from that directory.
 */
package ru.fenlenex.keyboard.app.settings.localization

import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenlenex.keyboard.Screen
import ru.fenlenex.keyboard.app.FlorisAppActivity
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.app.ext.metaOf
import ru.fenlenex.keyboard.extensionManager
import ru.fenlenex.keyboard.lib.ext.Extension
import ru.fenlenex.keyboard.lib.ext.ExtensionJsonConfig
import ru.fenlenex.keyboard.lib.ext.LanguagePackComponent
import ru.fenlenex.keyboard.lib.ext.LanguagePackExtension

@RunWith(RobolectricTestRunner::class)
class LanguagePackManagerScreenTest {
    @Test
    fun aLanguagePackIsListedAndRemoved() {
        val context = RuntimeEnvironment.getApplication()
        val pack = LanguagePackExtension(
            metaOf(listOf("com.example.german", "1.0", "Немецкий словарь", "", "", "", "", "Я", "MIT")),
            items = listOf(LanguagePackComponent("de", "Немецкий", "de", "dictionary/de.txt")),
        )
        val dir = File(context.cacheDir, "german").apply { mkdirs() }
        // Encoded through the Extension serializer rather than the pack's own.
        File(dir, "extension.json").writeText(ExtensionJsonConfig.encodeToString(Extension.serializer(), pack))
        File(dir, "dictionary").mkdirs()
        // The file at the path the component gives, with one word and a number on its line.
        File(dir, "dictionary/de.txt").writeText("hallo 200\n")
        context.extensionManager().value.install(dir)
        val prefs by FlorisPreferenceStore
        // Set before the activity is built, so it starts with the keyboard marked as set up.
        prefs.internal.isImeSetUp.set(true)

        Robolectric.buildActivity(FlorisAppActivity::class.java).setup()
        Screen.idle()
        Screen.click("Дополнительно")
        Screen.click("Языковые пакеты")
        assertTrue(Screen.texts().toString(), "Немецкий словарь" in Screen.texts())
        // The list shows this text alongside the installed pack.
        assertTrue("Слова русского и английского языков с частотами" in Screen.texts())

        Screen.click("Немецкий словарь")
        // The first press opens a confirmation. The second hits its button, since Screen.click
        // takes the last matching node and the dialog's window comes last.
        Screen.click("Удалить")
        Screen.click("Удалить")
        assertFalse("Немецкий словарь" in Screen.texts())
        assertTrue("Пакетов нет." in Screen.texts())
    }
}
