package ru.fenlenex.keyboard.app.ext

import androidx.compose.runtime.MutableState
import dev.garroren.jetpref.datastore.runtime.ImportStrategy
import ru.fenlenex.keyboard.app.settings.advanced.Backup

/**
 * The radio choices of the extension editor and of backup and restore
 * (PoluslovoPrivacyActivityKt…Lambda11 ids 3, 5, 6): each sets [state] to its value, picked by [id].
 */
class ExtensionViewScreenKtExternalSyntheticLambda7(private val state: MutableState<*>, private val id: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Any?>).value = when (id) {
            5 -> CreateFrom.EXISTING
            6 -> CreateFrom.EMPTY
            10 -> Backup.Destination.FILE_SYS
            11 -> Backup.Destination.SHARE_INTENT
            12 -> ImportStrategy.Merge
            else -> ImportStrategy.Erase
        }
    }
}
