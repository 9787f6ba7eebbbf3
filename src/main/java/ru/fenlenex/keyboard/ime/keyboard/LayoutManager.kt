package ru.fenlenex.keyboard.ime.keyboard

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.ime.core.Subtype
import ru.fenlenex.keyboard.ime.text.keyboard.KeyCode
import ru.fenlenex.keyboard.ime.text.keyboard.KeyData
import ru.fenlenex.keyboard.ime.text.keyboard.TextKey
import ru.fenlenex.keyboard.ime.text.keyboard.TextKeyboard

/**
 * Computes the keyboards from the layouts in the app's assets (ime/keyboard): a file per layout,
 * a line per row, keys split by spaces. A key types its label; {name} is a function key. The
 * letters follow the subtype's layout (jcuken, qwerty), the symbols are shared.
 */
class LayoutManager(private val context: Context) {
    private val prefs by FlorisPreferenceStore
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    // Label to the alternatives that a long press offers.
    private val popups by lazy {
        lines("popups").associate { line -> line.split(' ').let { it.first() to it.drop(1) } }
    }

    /** How the last computation went, for the devtools. */
    val debugLayoutComputationResult = MutableStateFlow<DebugLayoutComputationResult?>(null)

    fun computeKeyboardAsync(mode: KeyboardMode, subtype: Subtype): Deferred<TextKeyboard> = scope.async {
        val keyboard = runCatching { computeKeyboard(mode, subtype) }
        debugLayoutComputationResult.value = DebugLayoutComputationResult(keyboard, Result.success(prefs.keyboard.numberRow.get()), runCatching { popups })
        keyboard.getOrThrow()
    }

    private fun computeKeyboard(mode: KeyboardMode, subtype: Subtype): TextKeyboard {
        val layout = if (mode == KeyboardMode.SYMBOLS) "symbols" else layoutOf(subtype)
        val numberRowEnabled = prefs.keyboard.numberRow.get()
        val hintedNumberRowEnabled = prefs.keyboard.hintedNumberRowEnabled.get()
        val numberRow = mode == KeyboardMode.CHARACTERS && numberRowEnabled
        // The hinted digits stand in for the number row while it is off.
        val hinted = mode == KeyboardMode.CHARACTERS && !numberRow && hintedNumberRowEnabled
        val lines = (if (numberRow) listOf(DIGITS.toList().joinToString(" ")) else emptyList()) + lines(layout)
        val rows = lines.mapIndexed { r, line ->
            line.split(' ').filter(String::isNotEmpty).mapIndexed { i, token ->
                val hint = if (hinted && r == 0 && i < DIGITS.length) charKey(DIGITS[i].toString()) else null
                TextKey(keyData(token, hint))
            }
        }
        return TextKeyboard(mode, subtype, rows, numberRowEnabled, hintedNumberRowEnabled)
    }

    private fun layoutOf(subtype: Subtype) =
        subtype.layoutMap[Subtype.LAYOUT_CHARACTERS] ?: Subtype.defaultLayoutFor(subtype.primaryLocale)

    private fun lines(name: String) = context.assets.open("ime/keyboard/$name.txt").bufferedReader().use { it.readLines() }
        .filter { it.isNotBlank() && !it.startsWith('#') }

    private fun charKey(label: String) = KeyData(label.codePointAt(0), label)

    private fun keyData(token: String, hint: KeyData?): KeyData = when (token) {
        "{shift}" -> KeyData(KeyCode.SHIFT, "Регистр")
        "{delete}" -> KeyData(KeyCode.DELETE, "Удалить")
        "{space}" -> KeyData(KeyCode.SPACE, "Пробел")
        "{enter}" -> KeyData(KeyCode.ENTER, "Ввод")
        "{symbols}" -> KeyData(KeyCode.VIEW_SYMBOLS, "?123")
        "{characters}" -> KeyData(KeyCode.VIEW_CHARACTERS, "АБВ")
        "{language}" -> KeyData(KeyCode.LANGUAGE_SWITCH, "Язык")
        "{smartbar}" -> KeyData(KeyCode.TOGGLE_SMARTBAR, "Панель подсказок")
        "{incognito}" -> KeyData(KeyCode.TOGGLE_INCOGNITO, "Инкогнито")
        "{clipboard}" -> KeyData(KeyCode.IME_UI_MODE_CLIPBOARD, "Буфер")
        "{emoji}" -> KeyData(KeyCode.IME_UI_MODE_MEDIA, "Эмодзи")
        else -> charKey(token).copy(popup = listOfNotNull(hint) + popups[token].orEmpty().map(::charKey), hint = hint)
    }

    companion object {
        private const val DIGITS = "1234567890"
    }
}
