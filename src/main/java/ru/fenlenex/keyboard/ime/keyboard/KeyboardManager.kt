package ru.fenlenex.keyboard.ime.keyboard

import android.content.Context
import android.os.SystemClock
import android.view.ViewConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.editorInstance
import ru.fenlenex.keyboard.ime.core.Subtype
import ru.fenlenex.keyboard.ime.nlp.WordSuggestionCandidate
import ru.fenlenex.keyboard.ime.text.keyboard.KeyCode
import ru.fenlenex.keyboard.ime.text.keyboard.KeyData
import ru.fenlenex.keyboard.ime.text.keyboard.TextKeyboard
import ru.fenlenex.keyboard.subtypeManager

/**
 * The keyboard's state and what its keys do: a key press comes in through [inputKey], and text
 * goes out through the editor instance.
 */
class KeyboardManager(context: Context) {
    val prefs by FlorisPreferenceStore
    private val editorInstance by context.editorInstance()
    private val subtypeManager by context.subtypeManager()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    val resources = KeyboardManagerResources()
    val activeState = KeyboardState()
    val layoutManager = LayoutManager(context)
    val keyboardCache = KeyboardCache(resources)
    // Guards the cache, which the shown keyboard and the prewarming fill from different coroutines.
    val activeEvaluatorGuard = Mutex()

    // Set by the input method service while its input view is shown.
    var inputViewVisible = false

    // Key presses are handled one at a time, in the order they came.
    private val inputGuard = Mutex()
    private var lastShiftTap = 0L

    /** The keyboard of this mode and subtype, from the cache or computed and cached. */
    suspend fun computeKeyboard(mode: KeyboardMode, subtype: Subtype): TextKeyboard {
        activeEvaluatorGuard.withLock { keyboardCache.getAsync(mode, subtype) }?.let { return it }
        val computed = layoutManager.computeKeyboardAsync(mode, subtype).await()
        activeEvaluatorGuard.withLock { keyboardCache.set(mode, subtype, computed) }
        return computed
    }

    /** Called as the input view shows: the keyboard starts in its initial mode, on letters. */
    fun onStartInputView() {
        subtypeManager.refresh()
        activeState.keyboardMode = prefs.keyboard.initialKeyboardMode.get()
        activeState.imeUiMode = ImeUiMode.TEXT
        activeState.isSubtypeSelectionVisible = false
        if (activeState.shiftState != ShiftState.CAPS_LOCK || !prefs.correction.rememberCapsLockState.get()) {
            activeState.shiftState = ShiftState.OFF
        }
        reevaluateInputShiftState()
    }

    fun inputKey(data: KeyData) {
        scope.launch { inputGuard.withLock { onInputKeyUp(data) } }
    }

    private suspend fun onInputKeyUp(data: KeyData) {
        when (data.code) {
            KeyCode.SHIFT -> handleShift()
            KeyCode.DELETE -> editorInstance.deleteBackwards()
            KeyCode.SPACE -> {
                editorInstance.commitSpace()
                if (activeState.keyboardMode == KeyboardMode.SYMBOLS && prefs.keyboard.spaceBarSwitchesToCharacters.get()) {
                    activeState.keyboardMode = KeyboardMode.CHARACTERS
                }
            }
            KeyCode.ENTER -> editorInstance.performEnter()
            KeyCode.VIEW_SYMBOLS -> activeState.keyboardMode = KeyboardMode.SYMBOLS
            KeyCode.VIEW_CHARACTERS -> activeState.keyboardMode = KeyboardMode.CHARACTERS
            KeyCode.LANGUAGE_SWITCH -> subtypeManager.switchToNextSubtype()
            KeyCode.TOGGLE_SMARTBAR -> toggleSmartbar()
            KeyCode.TOGGLE_INCOGNITO -> toggleIncognito()
            KeyCode.IME_UI_MODE_CLIPBOARD -> activeState.imeUiMode = ImeUiMode.CLIPBOARD
            KeyCode.IME_UI_MODE_MEDIA -> activeState.imeUiMode = ImeUiMode.MEDIA
            else -> editorInstance.commitChar(data.label)
        }
    }

    // One tap shifts the next letter; a second within the double-tap time locks caps; any tap
    // after that turns shift off.
    private fun handleShift() {
        val now = SystemClock.uptimeMillis()
        activeState.shiftState = when (activeState.shiftState) {
            ShiftState.OFF -> ShiftState.SHIFTED
            ShiftState.SHIFTED -> if (now - lastShiftTap <= ViewConfiguration.getDoubleTapTimeout()) ShiftState.CAPS_LOCK else ShiftState.OFF
            ShiftState.CAPS_LOCK -> ShiftState.OFF
        }
        lastShiftTap = now
    }

    fun handleToggleIncognitoMode() {
        activeState.isIncognitoMode = !activeState.isIncognitoMode
    }

    /** A word that did not come from the keys, cased as the shift state asks. */
    fun fixCase(word: String): String = when (activeState.shiftState) {
        ShiftState.CAPS_LOCK -> word.uppercase()
        ShiftState.SHIFTED -> word.replaceFirstChar { it.uppercase() }
        ShiftState.OFF -> word
    }

    /** Commits a swiped word; the other words the swipe could mean stay as the suggestions. */
    fun commitGesture(word: String, candidates: List<WordSuggestionCandidate>) {
        editorInstance.commitGesture(fixCase(word), candidates)
    }

    /** After an edit: shift follows the editor's caps mode, unless caps is locked. */
    fun reevaluateInputShiftState() {
        if (activeState.shiftState == ShiftState.CAPS_LOCK) return
        activeState.shiftState = if (editorInstance._activeCursorCapsModeFlow.value != 0) ShiftState.SHIFTED else ShiftState.OFF
    }

    /** Bumped when the layouts change, so that keyboards computed before are not kept. */
    class KeyboardManagerResources {
        val anyChangedVersion = MutableStateFlow(0)
    }
}

/**
 * The computed keyboards by mode and subtype. A keyboard holds the number row as the settings had
 * it, so it is found only while they still do; those computed before the layouts changed are dropped.
 */
class KeyboardCache(private val resources: KeyboardManager.KeyboardManagerResources) {
    private val prefs by FlorisPreferenceStore
    private val keyboards = HashMap<List<Any>, TextKeyboard>()

    fun getAsync(mode: KeyboardMode, subtype: Subtype): TextKeyboard? =
        keyboards[listOf(mode, subtype, prefs.keyboard.numberRow.get(), prefs.keyboard.hintedNumberRowEnabled.get(), resources.anyChangedVersion.value)]

    fun set(mode: KeyboardMode, subtype: Subtype, keyboard: TextKeyboard) {
        keyboards.keys.retainAll { it.last() == resources.anyChangedVersion.value }
        keyboards[listOf(mode, subtype, keyboard.numberRow, keyboard.hintedNumberRow, resources.anyChangedVersion.value)] = keyboard
    }
}
