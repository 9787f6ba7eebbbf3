package ru.fenlenex.keyboard.app.settings.media

import androidx.compose.foundation.clickable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import dev.garroren.jetpref.datastore.model.collectAsState
import dev.garroren.jetpref.datastore.ui.PreferenceGroup
import dev.garroren.jetpref.datastore.ui.PreferenceLayout
import dev.garroren.jetpref.datastore.ui.SliderPreference
import dev.garroren.jetpref.datastore.ui.SwitchPreference
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.PoluslovoLambda
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.ime.media.setEmojiHistory
import ru.fenlenex.keyboard.lib.compose.FlorisScreen

/** The emoji panel: its pinned and recent emoji, and their reset after a question. */
@Composable
fun MediaScreen() = FlorisScreen {
    title = "Эмодзи"
    content = {
        val prefs by FlorisPreferenceStore
        var resetting by remember { mutableStateOf<ShouldDelete?>(null) }
        PreferenceLayout(FlorisPreferenceStore) {
            val historyEnabled by prefs.emoji.historyEnabled.collectAsState()
            PreferenceGroup(title = "Недавние") {
                SwitchPreference(prefs.emoji.historyEnabled, "Запоминать недавние эмодзи")
                SliderPreference(prefs.emoji.historyPinnedMaxSize, "Сколько закреплённых хранить", 0, 120, enabled = historyEnabled)
                SliderPreference(prefs.emoji.historyRecentMaxSize, "Сколько недавних хранить", 0, 120, enabled = historyEnabled)
                ListItem(headlineContent = { Text("Сбросить закреплённые") }, modifier = Modifier.clickable { resetting = ShouldDelete(pinned = true) })
                ListItem(headlineContent = { Text("Сбросить недавние") }, modifier = Modifier.clickable { resetting = ShouldDelete(pinned = false) })
            }
        }
        resetting?.let { shouldDelete ->
            AlertDialog(
                onDismissRequest = { resetting = null },
                confirmButton = {
                    TextButton(onClick = {
                        setEmojiHistory(shouldDelete.pinned, emptyList())
                        resetting = null
                    }) { Text("Сбросить") }
                },
                dismissButton = { TextButton(onClick = { resetting = null }) { Text("Отмена") } },
                text = { composableOf<@Composable () -> Unit>(PoluslovoLambda(11, shouldDelete))() },
            )
        }
    }
}

/** Lowered form, as SetupScreenLambda0 calls it: the changed flags come before the composer. */
fun MediaScreen(changed: Int, composer: Composer) {
    composeLowered(composer) { MediaScreen() }
}
