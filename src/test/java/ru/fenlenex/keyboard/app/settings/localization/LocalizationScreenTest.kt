/*
 * Drives the app's language settings through its Compose screen under Robolectric, then checks the
 * keyboard those settings produce. Each test calls open() to start the app activity and enter the
 * languages screen, then clicks rows by their visible text. The first test reads the subtype list
 * back from the subtype manager; the others switch to the keyboard and press or hold keys. Setup
 * frees the main dispatcher and stores the set-up flag before any activity starts. Teardown drains
 * the main looper so no pending state change reaches the next test.
 */
package ru.fenlenex.keyboard.app.settings.localization

import android.os.Looper
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.fenlenex.keyboard.Keyboard
import ru.fenlenex.keyboard.Screen
import ru.fenlenex.keyboard.app.FlorisAppActivity
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.app.ext.metaOf
import ru.fenlenex.keyboard.extensionManager
import ru.fenlenex.keyboard.ime.popup.PopupMappingComponent
import ru.fenlenex.keyboard.lib.ext.Extension
import ru.fenlenex.keyboard.lib.ext.ExtensionJsonConfig
import ru.fenlenex.keyboard.lib.ext.KeyboardExtension
import ru.fenlenex.keyboard.subtypeManager

/** The keyboard's languages as the settings edit them, and what the keyboard then shows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class LocalizationScreenTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun finishTheSetup() {
        // A keyboard test before may have left Compose's main dispatcher waiting.
        Keyboard.freeMainDispatcher()
        // The flag is stored before the activity is built, so open() finds the settings row it
        // clicks.
        val prefs by FlorisPreferenceStore
        prefs.internal.isImeSetUp.set(true)
    }

    // Compose hears of the states written on the main thread: let it, before the next test.
    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open() {
        // setup() runs the activity through its start lifecycle, and the idle lets Compose draw
        // the first screen before any text is looked up.
        Robolectric.buildActivity(FlorisAppActivity::class.java).setup()
        Screen.idle()
        Screen.click("Языки и раскладки")
    }

    @Test
    fun theKeyboardsLanguagesAreListedAndANewOneAppended() {
        open()
        assertTrue(Screen.texts().toString(), "Русский" in Screen.texts() && "English" in Screen.texts())

        Screen.click("Добавить язык")
        Screen.click("Поиск языка")
        Screen.type("uk")
        Screen.click("Українська")
        assertTrue("Українська" in Screen.texts())
        // This checks order as well as content: the new language goes after the two already
        // present.
        assertEquals(listOf("ru", "en", "uk"), context.subtypeManager().value.subtypes.map { it.primaryLocale.toLanguageTag() })
    }

    @Test
    fun theCurrencyChosenInTheEditorIsOnTheSymbolsLayer() {
        open()
        Screen.click("Русский")
        Screen.click("Евро €")
        Screen.click("Сохранить")
        Screen.click("Попробуйте клавиатуру")
        Keyboard.start()
        // The presses in turn are: symbols layer, €, back to letters, the language key, symbols
        // again, ₽. Only the two signs reach the field. So the Russian symbols layer carries €,
        // while the layout reached after the language key still carries ₽.
        Keyboard.press(listOf("?123", "€", "АБВ", "Язык", "?123", "₽"))
        assertEquals("€₽", Keyboard.fieldText())
    }

    @Test
    fun aHeldKeyOffersTheAlternativesOfTheMappingChosenInTheEditorUntilItsExtensionIsDeleted() {
        val dir = File(context.cacheDir, "popups").apply { mkdirs() }
        val ext = KeyboardExtension(
            metaOf(listOf("com.example.popups", "1.0", "Украинские буквы", "", "", "", "", "Я", "MIT")),
            popupMappings = listOf(PopupMappingComponent("uk", "Украинские", listOf("Я"), "popups/uk.txt")),
        )
        File(dir, "extension.json").writeText(ExtensionJsonConfig.encodeToString(Extension.serializer(), ext))
        File(dir, "popups").mkdirs()
        // The first line is a comment. The second gives є as the alternative for е, which the
        // first hold below expects.
        File(dir, "popups/uk.txt").writeText("# є on е\nе є\n")
        // The installed extension is kept so that this same one can be deleted later.
        val installed = context.extensionManager().value.install(dir)

        open()
        Screen.click("Русский")
        Screen.click("Украинские")
        Screen.click("Сохранить")
        Screen.click("Попробуйте клавиатуру")
        Keyboard.start()
        Keyboard.hold("е", "є")
        // Deleted, it leaves the built-in alternatives once the keyboard is computed again, without a restart.
        context.extensionManager().value.delete(installed)
        // Without this wait, the next hold could still meet the layout built with the extension's
        // mapping.
        Keyboard.settle()
        Keyboard.hold("е", "ё")
        assertEquals("єё", Keyboard.fieldText())
    }
}
