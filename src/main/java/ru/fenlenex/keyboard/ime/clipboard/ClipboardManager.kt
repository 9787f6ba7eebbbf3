package ru.fenlenex.keyboard.ime.clipboard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import ru.fenlenex.keyboard.app.FlorisPreferenceModel
import ru.fenlenex.keyboard.app.FlorisPreferenceStore

/**
 * The clipboard manager, as far as its callers name it yet (RefreshAiAccessCollector id 4 publishes
 * its history): its background scope and the history the panel shows. It comes whole with the
 * Clipboard issue.
 */
class ClipboardManager {
    val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val historyFlow = MutableStateFlow(ClipboardHistory(emptyList()))

    companion object {
        fun getPrefs(): FlorisPreferenceModel {
            val prefs by FlorisPreferenceStore
            return prefs
        }
    }
}
