/*
 * Feeds glide points and keyboard layouts to a StatisticalGlideTypingClassifier on one serial
 * background scope, then turns its ranked words into suggestion candidates and, when a gesture
 * ends, commits the top word. setLayout bumps the revisions and queues setLayoutTask, and
 * readyRevision records which layout the classifier has finished loading. updateSuggestionsAsync
 * captures the revisions, input connection, editor text and subtype on the caller's thread. It
 * runs suggest in the background and acts on the main thread only if all of those still match.
 */
package ru.fenlenex.keyboard.ime.text.gestures

import android.content.Context
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.fenlenex.keyboard.PoluslovoSessionStore
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.editorInstance
import ru.fenlenex.keyboard.ime.core.Subtype
import ru.fenlenex.keyboard.ime.nlp.NlpManager
import ru.fenlenex.keyboard.ime.nlp.WordSuggestionCandidate
import ru.fenlenex.keyboard.ime.nlp.latin.RussianNextWords
import ru.fenlenex.keyboard.ime.text.keyboard.TextKey
import ru.fenlenex.keyboard.keyboardManager
import ru.fenlenex.keyboard.nlpManager
import ru.fenlenex.keyboard.subtypeManager

/**
 * Bridges gesture input from the keyboard with the NLP layer and triggers updates on [NlpManager].
 */
class GlideTypingManager(context: Context) : GlideTypingGesture.Listener {
    private val prefs by FlorisPreferenceStore

    fun setLayout(keys: List<TextKey>, subtype: Subtype) {
        // Raising gestureRevision too makes any preview queued under the old layout drop its
        // result.
        gestureRevision++
        layoutRevision++
        val revision = layoutRevision
        // A non-null signature lets points and suggestion requests proceed, but it is set before
        // the classifier is ready, so readiness is tracked by readyRevision.
        layoutSignature = revision to subtype
        // Copied so the queued task works on its own list, unaffected by later changes to the
        // caller's list.
        val snapshot = ArrayList(keys)
        scope.launch { setLayoutTask(revision, snapshot, subtype) }
    }

    // Revisions let background work detect that the gesture or the layout changed meanwhile
    @Volatile
    var gestureRevision: Long = 0
    @Volatile
    var layoutRevision: Long = 0
    var layoutSignature: Pair<Long, Subtype>? = null

    private val keyboardManager by context.keyboardManager()
    private val nlpManager by context.nlpManager()
    private val subtypeManager by context.subtypeManager()
    private val editorInstance by context.editorInstance()

    /**
     * One-at-a-time parallelism runs setLayoutTask, addGesturePoint, suggest and gesture clears in
     * launch order, and SupervisorJob keeps one failed job from cancelling the others.
     */
    val scope = CoroutineScope(
        Dispatchers.IO.limitedParallelism(1) + SupervisorJob()
    )

    @Volatile
    var readyRevision: Long = -1L

    val glideTypingClassifier = StatisticalGlideTypingClassifier(context)

    fun updateSuggestionsAsync(
        maxSuggestionsToShow: Int,
        callback: (Boolean) -> Unit,
        commit: Boolean,
    ) {
        if (layoutSignature == null) {
            callback(false)
            return
        }
        val gestureRevision = gestureRevision
        val layoutRevision = layoutRevision
        val inputConnection = PoluslovoSessionStore.currentInputConnection()
        val editorContent = editorInstance.expectedContent() ?: editorInstance.activeContentFlow.value
        val subtype = subtypeManager.activeSubtypeFlow.value
        // Text before the cursor, capped at 512 chars, feeds Russian next-word prediction; it is
        // empty in raw-input editors and manual selection mode.
        val context = if (!(editorInstance.activeInfoFlow.value.isRawInputEditor ||
                keyboardManager.activeState.isManualSelectionMode)) {
            editorContent.textBeforeSelection.takeLast(512)
        } else {
            ""
        }
        scope.launch {
            // A commit that stops early still clears the gesture, so its points do not leak into the next one.
            val suggestions = try {
                if (layoutRevision != this@GlideTypingManager.layoutRevision) return@launch
                // Equal only once setLayoutTask has finished for the newest requested layout.
                if (readyRevision != this@GlideTypingManager.layoutRevision) return@launch
                // Gives up unless the word data, the layout and the current subtype all belong to
                // one non-null subtype.
                if (glideTypingClassifier.currentSubtype !=
                    glideTypingClassifier.layoutSubtype ||
                    glideTypingClassifier.wordDataSubtype !=
                    glideTypingClassifier.layoutSubtype ||
                    glideTypingClassifier.wordDataSubtype == null) {
                    return@launch
                }
                // A preview is stale if more points arrived after it was queued; a commit goes
                // ahead regardless.
                if (!commit && gestureRevision != this@GlideTypingManager.gestureRevision) return@launch
                // Predicted words are lowercased, have ё folded to е, and are deduplicated before
                // they bias the classifier.
                val predicted = if (
                    (glideTypingClassifier.currentSubtype?.primaryLocale?.language ?: "") == "ru" &&
                    context.isNotBlank()) {
                    RussianNextWords.predict(context.takeLast(512))
                        .map { it.lowercase().replace('ё', 'е') }
                        .toSet()
                        .toList()
                } else {
                    listOf()
                }
                glideTypingClassifier.suggest(limit = 8, predicted = predicted)
            } finally {
                if (commit) glideTypingClassifier.gesture.size = 0
            }
            withContext(Dispatchers.Main) {
                // Revisions are checked again on the main thread because they may have changed
                // while suggest ran. A commit is kept though the next gesture has begun.
                if ((!commit && this@GlideTypingManager.gestureRevision != gestureRevision) ||
                    layoutRevision != this@GlideTypingManager.layoutRevision) {
                    return@withContext
                }
                // A missing or replaced input connection means the result belongs to a different
                // field, so nothing is shown.
                if (inputConnection == null || inputConnection != PoluslovoSessionStore.currentInputConnection()) {
                    callback(false)
                    return@withContext
                }
                val currentEditorContent = editorInstance.expectedContent() ?: editorInstance.activeContentFlow.value
                if (editorContent != currentEditorContent) {
                    callback(false)
                    return@withContext
                }
                if (subtype != subtypeManager.activeSubtypeFlow.value) {
                    callback(false)
                    return@withContext
                }

                val validSuggestionCandidates = mutableListOf<WordSuggestionCandidate>()
                // The first suggestion gets committed, so it is left out of the candidates
                val offset = if (commit) min(1, suggestions.size) else 0
                for (i in offset until min(suggestions.size, maxSuggestionsToShow)) {
                    validSuggestionCandidates += WordSuggestionCandidate(
                        text = keyboardManager.fixCase(suggestions[i]),
                        confidence = 1.0,
                    )
                }

                // Posted even when empty, which replaces any earlier candidates.
                nlpManager.suggestDirectly(validSuggestionCandidates)

                if (commit) {
                    if (suggestions.isNotEmpty()) {
                        keyboardManager.commitGesture(suggestions.first(), validSuggestionCandidates)
                    }
                }

                callback(true)
            }
        }
    }

    /**
     * Time of the last preview request, used to throttle previews during a glide.
     */
    private var lastTime: Long = System.currentTimeMillis()

    override fun onGlideAddPoint(position: GlideTypingGesture.Detector.Position) {
        // Copied so the queued job keeps the values as they were when the point arrived.
        val positionCopy = position.copy()
        if (layoutSignature != null) {
            val revision = layoutRevision
            // Each new point makes any pending preview stale.
            gestureRevision++
            scope.launch {
                // A point is dropped if the layout changed between queueing and running.
                if (revision == layoutRevision) glideTypingClassifier.addGesturePoint(positionCopy)
            }

            val currentTime = System.currentTimeMillis()
            if (prefs.glide.showPreview.get()) {
                // Example: with a delay of 100, a point 150 ms after the last preview starts a
                // one-word, non-committing preview and resets lastTime.
                if (currentTime - lastTime > prefs.glide.previewRefreshDelay.get()) {
                    updateSuggestionsAsync(1, { _ -> }, false)
                    lastTime = currentTime
                }
            }
        }
    }

    override fun onGlideCancelled() {
        // Invalidates pending previews, and the clear is queued so it runs after any points
        // already queued.
        gestureRevision++
        scope.launch { glideTypingClassifier.gesture.size = 0 }
    }

    override fun onGlideComplete(data: GlideTypingGesture.Detector.PointerData) {
        // Commits the top word and offers up to 7 others as candidates.
        updateSuggestionsAsync(8, { _ -> }, true)
    }
}
