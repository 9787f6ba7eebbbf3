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

    // The quick actions open in the suggestions' place; they are not to close by themselves when
    // the suggestions come.
    private fun start() {
        prefs.smartbar.sharedActionsAutoExpandCollapse.set(false)
        Robolectric.buildActivity(KeyboardTestActivity::class.java).setup()
        Screen.idle()
        Keyboard.start()
        click("Быстрые действия")
    }

    // The row and the panels are laid out as they are measured, which Robolectric does only when asked.
    private fun click(text: String) {
        Screen.click(text)
        Keyboard.settle()
    }

    @After
    fun close() {
        overflowPanelVisible.value = false
        editorPanelVisible.value = false
    }

    @Test
    fun theOverflowPanelOpens() {
        start()
        click("Ещё действия")
        assertTrue(listOf("Режим инкогнито", "Изменить").all { it in Screen.texts() })
    }

    @Test
    fun anActionMovedInTheEditorKeepsItsPlace() {
        start()
        click("Ещё действия")
        click("Изменить")
        // The editor's list shows the first two actions of the row: the second moves up by one.
        click("Выше")
        val ids = listOf("redo", "undo", "clipboard", "settings", "language", "voice")
        assertEquals(ids, QuickActionArrangement.decode(prefs.smartbar.actionArrangement.get()).dynamicActions.map { it.id })
        click("Готово")
        // The row shows them in the new order.
        assertTrue(Keyboard.centerOf("Повторить").x < Keyboard.centerOf("Отменить").x)
    }
}
