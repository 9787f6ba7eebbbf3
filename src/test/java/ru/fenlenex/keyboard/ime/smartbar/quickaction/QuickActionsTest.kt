package ru.fenlenex.keyboard.ime.smartbar.quickaction

import org.junit.After
import org.junit.Assert.assertEquals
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
class QuickActionsTest {
    private val prefs by FlorisPreferenceStore

    // The quick actions open in the suggestions' place.
    private fun start() {
        Robolectric.buildActivity(KeyboardTestActivity::class.java).setup()
        Screen.idle()
        Keyboard.start()
        Screen.click("Быстрые действия")
    }

    @After
    fun close() {
        overflowPanelVisible.value = false
        editorPanelVisible.value = false
    }

    @Test
    fun theOverflowPanelOpens() {
        start()
        Screen.click("Ещё действия")
        assertTrue(listOf("Режим инкогнито", "Изменить").all { it in Screen.texts() })
    }

    @Test
    fun anActionMovedInTheEditorKeepsItsPlace() {
        start()
        Screen.click("Ещё действия")
        Screen.click("Изменить")
        // The last action of the row moves up by one.
        Screen.click("Выше")
        val ids = listOf("undo", "redo", "clipboard", "settings", "voice", "language")
        assertEquals(ids, QuickActionArrangement.decode(prefs.smartbar.actionArrangement.get()).dynamicActions.map { it.id })
        Screen.click("Готово")
        Keyboard.settle()
        // The row shows them in the new order: voice before the language switch.
        assertTrue(Keyboard.centerOf("Голосовой ввод").x < Keyboard.centerOf("Сменить язык").x)
    }
}
