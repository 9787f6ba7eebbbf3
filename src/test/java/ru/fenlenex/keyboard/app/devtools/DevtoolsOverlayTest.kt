/*
 * Checks that the input-state overlay shows over the keyboard only once both its own pref and the
 * devtools switch are on. The keyboard is started in a test activity, and Keyboard.settle follows
 * each pref change before the texts are read.
 */
package ru.fenlenex.keyboard.app.devtools

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.fenlenex.keyboard.Keyboard
import ru.fenlenex.keyboard.KeyboardTestActivity
import ru.fenlenex.keyboard.Screen
import ru.fenlenex.keyboard.app.FlorisPreferenceStore

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class DevtoolsOverlayTest {
    @Test
    fun anOverlayShowsOverTheKeyboardWhenItsPrefIsOn() {
        Robolectric.buildActivity(KeyboardTestActivity::class.java).setup()
        Keyboard.start()
        val prefs by FlorisPreferenceStore
        prefs.devtools.showInputStateOverlay.set(true)
        Keyboard.settle()
        // With devtools still off, the overlay pref alone shows nothing.
        assertFalse("Состояние ввода" in Screen.texts())

        prefs.devtools.enabled.set(true)
        Keyboard.settle()
        assertTrue("Состояние ввода" in Screen.texts())
    }
}
