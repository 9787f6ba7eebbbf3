package ru.fenlenex.keyboard.ime.editor

import android.content.Context
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.fenlenex.keyboard.FlorisImeServiceReference
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.ime.nlp.SuggestionCandidate
import ru.fenlenex.keyboard.keyboardManager
import ru.fenlenex.keyboard.nlpManager
import ru.fenlenex.keyboard.subtypeManager

/**
 * The editor the keyboard types into. It keeps what the field holds before the cursor and the
 * word being typed (the composing word, marked in the field), sends the keys' text, asks for
 * suggestions after each edit and autocorrects the typed word on space.
 */
class EditorInstance(context: Context) : AbstractEditorInstance() {
    private val prefs by FlorisPreferenceStore
    val keyboardManager by context.keyboardManager()
    private val nlpManager by context.nlpManager()
    private val subtypeManager by context.subtypeManager()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var suggestJob: Job? = null

    val _activeInfoFlow = MutableStateFlow(FlorisEditorInfo.Unspecified)
    val activeInfoFlow: StateFlow<FlorisEditorInfo> = _activeInfoFlow.asStateFlow()
    val _activeContentFlow = MutableStateFlow(EditorContent("", ""))
    val activeContentFlow: StateFlow<EditorContent> = _activeContentFlow.asStateFlow()
    val activeContent: EditorContent get() = activeContentFlow.value
    // The TextUtils caps mode at the cursor; shift follows it.
    val _activeCursorCapsModeFlow = MutableStateFlow(0)

    // The content that the keyboard's own last edit leads to, until the field reports it.
    private var expected: EditorContent? = null

    fun expectedContent(): EditorContent? = expected

    private val inputConnection: InputConnection? get() = FlorisImeServiceReference.get()?.currentInputConnection

    fun handleStartInput(info: EditorInfo) {
        _activeInfoFlow.value = FlorisEditorInfo(info)
        readContent(info.initialSelStart, info.initialSelEnd, force = true)
    }

    /** The field moved its cursor or changed its text: what it holds is read again. */
    fun handleSelectionUpdate(selectionStart: Int, selectionEnd: Int) {
        readContent(selectionStart, selectionEnd)
    }

    private fun readContent(selectionStart: Int, selectionEnd: Int, force: Boolean = false) {
        val ic = inputConnection ?: return
        val before = ic.getTextBeforeCursor(MAX_TEXT, 0)?.toString().orEmpty()
        val selected = ic.getSelectedText(0)?.toString().orEmpty()
        val after = ic.getTextAfterCursor(1, 0)?.toString().orEmpty()
        val start = selectionStart.takeIf { it >= 0 } ?: before.length
        val content = generateContent(activeInfoFlow.value, EditorRange(start, maxOf(start, selectionEnd)), before, selected, after)
        expected = null
        if (force || content != activeContent) applyContent(content, pushComposing = true)
    }

    /**
     * The content for the given text around the selection. The composing word is the run of
     * letters that ends at the cursor; there is none in a raw input editor, over a selection or
     * inside a word.
     */
    fun generateContent(
        info: FlorisEditorInfo,
        range: EditorRange,
        textBeforeCursor: CharSequence,
        textSelected: CharSequence,
        textAfterCursor: CharSequence,
    ): EditorContent {
        val before = textBeforeCursor.toString().takeLast(MAX_TEXT)
        val insideWord = textAfterCursor.firstOrNull()?.isLetter() == true
        val composing = if (info.isRawInputEditor || textSelected.isNotEmpty() || insideWord) "" else before.takeLastWhile { it.isLetter() }
        return EditorContent(before, composing, range.start)
    }

    fun cursorCapsMode(content: EditorContent): Int {
        val info = activeInfoFlow.value
        if (!prefs.correction.autoCapitalization.get() || info.isRawInputEditor) return 0
        return TextUtils.getCapsMode(content.textBeforeSelection, content.textBeforeSelection.length, info.inputType)
    }

    /** A letter joins the composing word; anything else ends it and is committed after it. */
    fun commitChar(text: String) {
        val ic = inputConnection ?: return
        val content = activeContent
        ic.beginBatchEdit()
        if (text.all { it.isLetter() } && !activeInfoFlow.value.isRawInputEditor) {
            if (content.composingText.isNotEmpty()) setComposingRegion(ic, content.composing)
            ic.setComposingText(content.composingText + text, 1)
        } else {
            ic.finishComposingText()
            ic.commitText(text, 1)
        }
        ic.endBatchEdit()
        edited(content.textBeforeSelection + text, content.selectionStart + text.length)
    }

    /** Text from elsewhere (a clip, the image text): it ends the composing word and follows it. */
    fun commitText(text: String) {
        val ic = inputConnection ?: return
        val content = activeContent
        ic.beginBatchEdit()
        ic.finishComposingText()
        ic.commitText(text, 1)
        ic.endBatchEdit()
        edited(content.textBeforeSelection + text, content.selectionStart + text.length)
    }

    fun deleteBackwards() {
        val ic = inputConnection ?: return
        val content = activeContent
        val word = content.composingText
        if (word.isNotEmpty()) {
            ic.beginBatchEdit()
            setComposingRegion(ic, content.composing)
            ic.setComposingText(word.dropLast(1), 1)
            ic.endBatchEdit()
            edited(content.textBeforeSelection.dropLast(1), content.selectionStart - 1)
            return
        }
        if (!ic.getSelectedText(0).isNullOrEmpty()) {
            ic.commitText("", 1)
            readContent(content.selectionStart, content.selectionStart)
            return
        }
        // A character outside the basic plane is two chars, and goes as one.
        val count = if (content.textBeforeSelection.lastOrNull()?.isLowSurrogate() == true) 2 else 1
        ic.deleteSurroundingText(count, 0)
        edited(content.textBeforeSelection.dropLast(count), maxOf(0, content.selectionStart - count), pushComposing = true)
    }

    /**
     * Space ends the composing word. When suggestions are on and the word's first suggestion may
     * be committed by itself (an autocorrection), it replaces the word first.
     */
    suspend fun commitSpace() {
        val ic = inputConnection ?: return
        val content = activeContent
        val word = content.composingText
        val correction = if (word.isNotEmpty() && suggestionsEnabled()) {
            nlpManager.suggest(subtypeManager.activeSubtypeFlow.value, content).firstOrNull()
                ?.takeIf { it.isEligibleForAutoCommit }?.text?.toString()
        } else {
            null
        }
        val typed = correction ?: word
        ic.beginBatchEdit()
        if (typed != word) {
            setComposingRegion(ic, content.composing)
            ic.setComposingText(typed, 1)
        }
        ic.finishComposingText()
        ic.commitText(" ", 1)
        ic.endBatchEdit()
        edited(content.contextBeforeComposing + typed + " ", content.selectionStart - word.length + typed.length + 1)
    }

    /** Enter performs the field's action, or types a new line where it has none. */
    fun performEnter() {
        val ic = inputConnection ?: return
        val content = activeContent
        ic.finishComposingText()
        val action = activeInfoFlow.value.enterAction
        if (action != null) {
            ic.performEditorAction(action)
            return
        }
        ic.commitText("\n", 1)
        edited(content.textBeforeSelection + "\n", content.selectionStart + 1)
    }

    /**
     * A swiped word, after a space when it follows text. It stays the composing word, and the
     * other words the swipe could mean are the suggestions.
     */
    fun commitGesture(word: String, candidates: List<SuggestionCandidate>) {
        val ic = inputConnection ?: return
        val content = activeContent
        val space = if (content.textBeforeSelection.lastOrNull()?.isWhitespace() == false) " " else ""
        ic.beginBatchEdit()
        ic.finishComposingText()
        ic.commitText(space, 1)
        ic.setComposingText(word, 1)
        ic.endBatchEdit()
        edited(content.textBeforeSelection + space + word, content.selectionStart + space.length + word.length, suggest = false)
        nlpManager.suggestDirectly(candidates)
    }

    private fun edited(before: String, selectionStart: Int, pushComposing: Boolean = false, suggest: Boolean = true) {
        val content = generateContent(activeInfoFlow.value, EditorRange(selectionStart, selectionStart), before, "", "")
        applyContent(content, pushComposing, suggest)
        expected = content
    }

    private fun applyContent(content: EditorContent, pushComposing: Boolean, suggest: Boolean = true) {
        val previous = activeContent
        _activeCursorCapsModeFlow.value = cursorCapsMode(content)
        _activeContentFlow.value = content
        keyboardManager.reevaluateInputShiftState()
        // The composing region is pushed to the field only when the keyboard did not set it itself.
        if (pushComposing && content.composing != previous.composing && content.composingText.isNotEmpty()) {
            inputConnection?.let { setComposingRegion(it, content.composing) }
        }
        if (suggest) refreshSuggestions()
    }

    private fun suggestionsEnabled() = prefs.suggestion.enabled.get() && !activeInfoFlow.value.isRawInputEditor

    /** Suggestions for the composing word, or for the next word between words. */
    private fun refreshSuggestions() {
        suggestJob?.cancel()
        if (!suggestionsEnabled()) return nlpManager.suggestDirectly(emptyList())
        val content = activeContent
        suggestJob = scope.launch { nlpManager.suggest(subtypeManager.activeSubtypeFlow.value, content) }
    }

    companion object {
        // The text before the cursor that is kept: enough context for the suggestions.
        private const val MAX_TEXT = 1024
    }
}
