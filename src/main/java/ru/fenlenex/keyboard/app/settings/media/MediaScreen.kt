package ru.fenlenex.keyboard.app.settings.media

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import dev.garroren.jetpref.datastore.model.collectAsState
import dev.garroren.jetpref.datastore.ui.PreferenceGroup
import dev.garroren.jetpref.datastore.ui.PreferenceLayout
import dev.garroren.jetpref.datastore.ui.SliderPreference
import dev.garroren.jetpref.datastore.ui.SwitchPreference
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.lib.compose.FlorisScreen

/** The emoji panel: its recent emoji. */
@Composable
fun MediaScreen() = FlorisScreen {
    title = "Эмодзи"
    content = {
        val prefs by FlorisPreferenceStore
        PreferenceLayout(FlorisPreferenceStore) {
            val historyEnabled by prefs.emoji.historyEnabled.collectAsState()
            PreferenceGroup(title = "Недавние") {
                SwitchPreference(prefs.emoji.historyEnabled, "Запоминать недавние эмодзи")
                SliderPreference(prefs.emoji.historyRecentMaxSize, "Сколько недавних хранить", 0, 120, enabled = historyEnabled)
            }
        }
    }
}

/** Lowered form, as SetupScreenLambda0 calls it: the changed flags come before the composer. */
fun MediaScreen(changed: Int, composer: Composer) {
    composeLowered(composer) { MediaScreen() }
}
