package ru.fenlenex.keyboard.ime.smartbar.quickaction

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Redo
import androidx.compose.material.icons.automirrored.filled.Undo
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.HorizontalSplit
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.ui.graphics.vector.ImageVector
import ru.fenlenex.keyboard.PoluslovoSessionStore
import ru.fenlenex.keyboard.app.FlorisAppActivity
import ru.fenlenex.keyboard.ime.keyboard.ComputingEvaluator
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoVoiceController
import ru.fenlenex.keyboard.ime.text.keyboard.KeyCode
import ru.fenlenex.keyboard.ime.text.keyboard.KeyData
import ru.fenlenex.keyboard.keyboardManager

/**
 * A button of the smartbar's quick actions. [id] names it in the stored arrangement
 * (smartbar.actionArrangement); [run] does what [label] says, on the keyboard.
 */
sealed class QuickAction(val id: String, val label: String, val icon: ImageVector) {
    abstract fun run(context: Context)

    /** Whether the button shows its action as switched on (incognito, the smartbar, the open panel). */
    open fun isActive(evaluator: ComputingEvaluator) = false

    // The keys' own handling runs these, as if the key had been pressed.
    private class Key(id: String, label: String, icon: ImageVector, val code: Int) : QuickAction(id, label, icon) {
        override fun run(context: Context) = context.keyboardManager().value.inputKey(KeyData(code, label))

        override fun isActive(evaluator: ComputingEvaluator) = when (code) {
            KeyCode.TOGGLE_SMARTBAR -> evaluator.isSmartbarEnabled
            KeyCode.TOGGLE_INCOGNITO -> evaluator.isIncognitoMode
            else -> false
        }
    }

    // Undo and redo are the field's own: Ctrl+Z and Ctrl+Shift+Z, which text fields understand.
    private class Shortcut(id: String, label: String, icon: ImageVector, val metaState: Int) : QuickAction(id, label, icon) {
        override fun run(context: Context) {
            val ic = PoluslovoSessionStore.currentInputConnection() ?: return
            ic.sendKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Z, 0, metaState))
            ic.sendKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_Z, 0, metaState))
        }
    }

    private class Voice : QuickAction("voice", "Голосовой ввод", Icons.Filled.Mic) {
        override fun run(context: Context) = PoluslovoVoiceController.start(context)
    }

    private class Settings : QuickAction("settings", "Настройки", Icons.Filled.Settings) {
        override fun run(context: Context) =
            context.startActivity(Intent(context, FlorisAppActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens and closes the panel with the actions that do not fit in the row. */
    internal class ToggleOverflowPanel : QuickAction("overflow", "Ещё действия", Icons.Filled.MoreHoriz) {
        override fun run(context: Context) {
            overflowPanelVisible.value = !overflowPanelVisible.value
        }

        override fun isActive(evaluator: ComputingEvaluator) = evaluator.isOverflowPanelVisible
    }

    // The editor's place for "no sticky action".
    internal class Noop : QuickAction("", "Нет", Icons.Filled.MoreHoriz) {
        override fun run(context: Context) = Unit
    }

    companion object {
        /** Every action a user can place, in the order a new install shows them. */
        val all: List<QuickAction> = listOf(
            Shortcut("undo", "Отменить", Icons.AutoMirrored.Filled.Undo, KeyEvent.META_CTRL_ON),
            Shortcut("redo", "Повторить", Icons.AutoMirrored.Filled.Redo, KeyEvent.META_CTRL_ON or KeyEvent.META_SHIFT_ON),
            Key("clipboard", "Буфер обмена", Icons.Filled.ContentPaste, KeyCode.IME_UI_MODE_CLIPBOARD),
            Settings(),
            Key("language", "Сменить язык", Icons.Filled.Language, KeyCode.LANGUAGE_SWITCH),
            Voice(),
            Key("smartbar", "Панель над клавиатурой", Icons.Filled.HorizontalSplit, KeyCode.TOGGLE_SMARTBAR),
            Key("incognito", "Режим инкогнито", Icons.Filled.VisibilityOff, KeyCode.TOGGLE_INCOGNITO),
        )

        fun of(id: String): QuickAction? = all.firstOrNull { it.id == id }
    }
}

/** The overflow toggle, as the row's lowered content names it. */
val ToggleOverflowPanelAction: QuickAction = QuickAction.ToggleOverflowPanel()
