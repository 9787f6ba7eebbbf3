package ru.fenlenex.keyboard.ime.text.gestures

/**
 * Brings glide typing up to date after the words changed (a word added to the dictionary). It
 * runs on the manager's worker, after what is queued there. With no gesture and
 * [GlideSuggestionMode.NONE], the only mode, no suggestions are asked for: the layout of
 * [currentRevision], when it is still the current one, is marked ready again, since the caller
 * took that mark away while the words changed.
 */
@Suppress("UNUSED_PARAMETER")
internal fun GlideTypingManager.generateSuggestions(
    gestureData: GlideTypingGesture.Detector.PointerData?,
    suggestionMode: GlideSuggestionMode,
    requestWords: Boolean,
    requestPhrases: Boolean,
    commitFirstWordAfter: Boolean,
    currentRevision: Long,
) {
    if (layoutRevision == currentRevision) readyRevision = currentRevision
}
