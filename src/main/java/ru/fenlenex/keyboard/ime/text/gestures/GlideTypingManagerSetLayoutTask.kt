/*
 * Loads a new layout into the classifier on the manager's serial scope and sets readyRevision only
 * if no newer layout was requested meanwhile, all inside an async trace section.
 */
package ru.fenlenex.keyboard.ime.text.gestures

import android.os.Build
import ru.fenlenex.keyboard.ime.core.Subtype
import ru.fenlenex.keyboard.ime.text.keyboard.TextKey

private object Trace {
    fun begin(id: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) android.os.Trace.beginAsyncSection("GlideTyping", id)
    }

    fun end(id: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) android.os.Trace.endAsyncSection("GlideTyping", id)
    }
}

internal fun GlideTypingManager.setLayoutTask(
    revision: Long,
    keys: ArrayList<TextKey>,
    subtype: Subtype,
) {
    // The revision doubles as the trace section id.
    val id = revision.toInt()
    Trace.begin(id)
    try {
        // Skips the work if setLayout has already been called again.
        if (layoutRevision != revision) return
        glideTypingClassifier.gesture.size = 0
        glideTypingClassifier.setLayout(keys, subtype)
        // setLayout may run on another thread during the load, so readiness is checked again.
        if (layoutRevision != revision) return
        readyRevision = revision
    } finally {
        Trace.end(id)
    }
}
