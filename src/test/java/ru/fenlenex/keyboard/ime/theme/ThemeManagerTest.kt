/*
 * Checks that a theme installed as an extension and then chosen in the preferences recolours the
 * keyboard. The test builds a theme whose only component, "red", gives the "key" rule an opaque
 * red background. It writes the theme to a cache directory and installs it through
 * extensionManager. spaceBarColor draws the input method window into a bitmap and reads one pixel
 * of the space bar. The test compares that pixel before and after the theme preferences point at
 * the new theme.
 */
package ru.fenlenex.keyboard.ime.theme

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.WindowManager
import java.io.File
import org.fennetec.lib.snygg.SnyggRule
import org.fennetec.lib.snygg.value.SnyggStaticColorValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.fenlenex.keyboard.Keyboard
import ru.fenlenex.keyboard.KeyboardTestActivity
import ru.fenlenex.keyboard.Screen
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.app.ThemeMode
import ru.fenlenex.keyboard.app.ext.metaOf
import ru.fenlenex.keyboard.extensionManager

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class ThemeManagerTest {
    // The colour of the keyboard's window at the left part of the space bar, away from its label.
    private fun spaceBarColor(): Int {
        // Takes the newest window of input method type; last throws if there is none.
        val window = Screen.windows().last { (it.layoutParams as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_INPUT_METHOD }
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        val space = Keyboard.centerOf("Пробел")
        // At mdpi one dp is one pixel, so this samples 40 px left of the space bar's centre.
        return bitmap.getPixel(space.x.toInt() - 40, space.y.toInt())
    }

    @Test
    fun choosingAThemeChangesTheKeyboardsColours() {
        val context = RuntimeEnvironment.getApplication()
        // The extension id "com.example.red" and the component id "red" make up the theme id
        // "com.example.red/red" chosen below.
        val editor = ThemeExtensionEditor(metaOf(listOf("com.example.red", "1.0", "Красная", "", "", "", "", "Я", "MIT")), emptyList(), listOf(
            ThemeComponentEditor("red", "Красная", emptyList(), false, mapOf(SnyggRule("key") to mapOf("background" to SnyggStaticColorValue.decode("#FFFF0000")))),
        ))
        val dir = File(context.cacheDir, "red-theme").apply { mkdirs() }
        editor.writeTo(dir)
        context.extensionManager().value.install(dir)

        Robolectric.buildActivity(KeyboardTestActivity::class.java).setup()
        Keyboard.start()
        // The pixel must not be red before the choice, so the later match shows the colour comes
        // from choosing the theme.
        assertNotEquals(Color.RED, spaceBarColor())

        val prefs by FlorisPreferenceStore
        // The mode is fixed to ALWAYS_DAY so that dayThemeId is the setting in effect.
        prefs.theme.mode.set(ThemeMode.ALWAYS_DAY)
        prefs.theme.dayThemeId.set("com.example.red/red")
        Keyboard.settle()
        assertEquals(Color.RED, spaceBarColor())
    }
}
