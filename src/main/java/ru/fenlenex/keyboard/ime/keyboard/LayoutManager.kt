package ru.fenlenex.keyboard.ime.keyboard

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.extensionManager
import ru.fenlenex.keyboard.ime.core.Subtype
import ru.fenlenex.keyboard.ime.popup.PopupMappingComponent
import ru.fenlenex.keyboard.ime.text.keyboard.KeyCode
import ru.fenlenex.keyboard.ime.text.keyboard.KeyData
import ru.fenlenex.keyboard.ime.text.keyboard.TextKey
import ru.fenlenex.keyboard.ime.text.keyboard.TextKeyboard
import ru.fenlenex.keyboard.lib.ext.KeyboardExtension

/**
 * Computes the keyboards from the layouts in the app's assets (ime/keyboard): a file per layout,
 * a line per row, keys split by spaces. A key types its label; {name} is a function key. The
 * letters follow the subtype's layout (jcuken, qwerty), the symbols are shared but for the
 * currency key ({currency}), which follows the subtype's currency. A long press offers what the
 * subtype's popup mapping gives for the key's label.
 */
class LayoutManager(private val context: Context) {
    private val prefs by FlorisPreferenceStore
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private val extensionManager by context.extensionManager()

    // Label to the alternatives that a long press offers, from the built-in mapping.
    private val builtInPopups by lazy { parsePopups(lines("popups")) }

    /** How the last computation went, for the devtools. */
    val debugLayoutComputationResult = MutableStateFlow<DebugLayoutComputationResult?>(null)

    fun computeKeyboardAsync(mode: KeyboardMode, subtype: Subtype): Deferred<TextKeyboard> = scope.async {
        // A mapping that cannot be read is shown in the devtools, and the keys offer the built-in one.
        val popups = runCatching { popupsOf(subtype) }
        val keyboard = runCatching { computeKeyboard(mode, subtype, popups.getOrElse { builtInPopups }) }
        debugLayoutComputationResult.value = DebugLayoutComputationResult(keyboard, Result.success(prefs.keyboard.numberRow.get()), popups)
        keyboard.getOrThrow()
    }

    /** The built-in mapping, unless the subtype names an installed popup extension's mapping, in the same format. */
    private fun popupsOf(subtype: Subtype): Map<String, List<String>> {
        for (ext in extensionManager.keyboardExtensions.value) {
            val mapping = ext.popupMappings.firstOrNull { popupMappingId(ext, it) == subtype.popupMapping } ?: continue
            val file = mapping.mappingFile ?: return builtInPopups
            return parsePopups(extensionManager.openFile(ext, file).bufferedReader().use { it.readLines() }.filter(::isEntry))
        }
        return builtInPopups
    }

    private fun parsePopups(lines: List<String>) = lines.associate { line -> line.split(' ').filter(String::isNotEmpty).let { it.first() to it.drop(1) } }

    private fun computeKeyboard(mode: KeyboardMode, subtype: Subtype, popups: Map<String, List<String>>): TextKeyboard {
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
                TextKey(keyData(token, hint, subtype, popups))
            }
        }
        return TextKeyboard(mode, subtype, rows, numberRowEnabled, hintedNumberRowEnabled)
    }

    private fun layoutOf(subtype: Subtype) =
        subtype.layoutMap[Subtype.LAYOUT_CHARACTERS] ?: Subtype.defaultLayoutFor(subtype.primaryLocale)

    private fun lines(name: String) = context.assets.open("ime/keyboard/$name.txt").bufferedReader().use { it.readLines() }.filter(::isEntry)

    private fun isEntry(line: String) = line.isNotBlank() && !line.startsWith('#')

    private fun charKey(label: String) = KeyData(label.codePointAt(0), label)

    private fun keyData(token: String, hint: KeyData?, subtype: Subtype, popups: Map<String, List<String>>): KeyData = when (token) {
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
        // The currency key types the sign of the subtype's currency.
        "{currency}" -> keyData(CURRENCY_SIGNS[subtype.currencySet] ?: "₽", hint, subtype, popups)
        else -> charKey(token).copy(popup = listOfNotNull(hint) + popups[token].orEmpty().map(::charKey), hint = hint)
    }

    companion object {
        private const val DIGITS = "1234567890"
        private val CURRENCY_SIGNS = mapOf("ruble" to "₽", "dollar" to "$", "euro" to "€")

        /** How a subtype names a popup extension's mapping. */
        fun popupMappingId(ext: KeyboardExtension, mapping: PopupMappingComponent) = "${ext.meta.id}/${mapping.id}"
    }
}
