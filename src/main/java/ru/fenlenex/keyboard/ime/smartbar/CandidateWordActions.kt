/*
 * Adds a word to the user dictionary and, if that succeeds, refreshes glide-typing and regular
 * suggestions so they reflect the change. A private helper rebuilds the editor's active content
 * from supplied text. It then updates caps mode and shift state, and moves the composing region
 * only when it differs.
 */
package ru.fenlenex.keyboard.ime.smartbar

import android.content.Context
import android.view.inputmethod.InputConnection
import android.widget.Toast

import kotlin.Lazy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.fenlenex.keyboard.ime.core.SubtypeManager
import ru.fenlenex.keyboard.ime.editor.AbstractEditorInstance
import ru.fenlenex.keyboard.ime.editor.EditorInstance
import ru.fenlenex.keyboard.ime.editor.EditorRange
import ru.fenlenex.keyboard.ime.editor.FlorisEditorInfo
import ru.fenlenex.keyboard.ime.nlp.NlpManager
import ru.fenlenex.keyboard.ime.text.gestures.GlideSuggestionMode
import ru.fenlenex.keyboard.ime.text.gestures.GlideTypingManager
import ru.fenlenex.keyboard.ime.text.gestures.generateSuggestions
import ru.fenlenex.keyboard.lib.FlorisLocale

internal suspend fun addWordToDictionary(
    context: Context,
    word: String,
    savedWord: String,
    locale: FlorisLocale,
    glideTypingManager: Lazy<GlideTypingManager>,
    nlpManager: Lazy<NlpManager>,
    subtypeManager: Lazy<SubtypeManager>,
    editorInstance: Lazy<EditorInstance>,
) {
    // The dictionary write runs on the IO dispatcher, off the caller's thread.
    val saved = withContext(Dispatchers.IO) {
        nlpManager.value.addUserWord(savedWord, locale)
    }
    // If the write fails, no toast appears and no suggestions are refreshed.
    if (!saved) return
    Toast.makeText(context, "«$word» добавлено в словарь", Toast.LENGTH_SHORT).show()
    val manager = glideTypingManager.value
    // Drop cached glide state so the new word is picked up
    manager.readyRevision = -1L
    // Capturing layoutRevision before launching ties the regeneration to the layout current at
    // this moment.
    manager.gestureRevision += 1L
    val revision = manager.layoutRevision
    // The regeneration is launched and not awaited, so this function returns before it finishes.
    manager.scope.launch {
        manager.generateSuggestions(
            gestureData = null,
            suggestionMode = GlideSuggestionMode.NONE,
            requestWords = false,
            requestPhrases = false,
            commitFirstWordAfter = false,
            currentRevision = revision,
        )
    }
    // The suggestions are recomputed for the active subtype and the current editor content.
    nlpManager.value.suggest(
        subtypeManager.value.activeSubtypeFlow.value,
        editorInstance.value.activeContent,
    )
}

private suspend fun generateAndApplyContent(
    instance: EditorInstance,
    info: FlorisEditorInfo,
    range: EditorRange,
    textBeforeCursor: CharSequence,
    textSelected: CharSequence,
    textAfterCursor: CharSequence,
    prevComposing: EditorRange,
    ic: InputConnection,
) {
    val newContent = instance.generateContent(
        info,
        range,
        textBeforeCursor,
        textSelected,
        textAfterCursor,
    )
    // Caps mode is derived from the new content and stored before the content, so the shift
    // re-evaluation sees both.
    val newCapsMode = instance.cursorCapsMode(newContent)
    instance._activeCursorCapsModeFlow.value = newCapsMode
    instance._activeContentFlow.value = newContent
    instance.keyboardManager.reevaluateInputShiftState()
    // The input connection is updated only when the composing range actually moved.
    if (newContent.composing != prevComposing) {
        AbstractEditorInstance.setComposingRegion(ic, newContent.composing)
    }
}
