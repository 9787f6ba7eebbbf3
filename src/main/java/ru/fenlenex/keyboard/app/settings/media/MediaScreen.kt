package ru.fenlenex.keyboard.app.settings.media

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import dev.garroren.jetpref.datastore.model.collectAsState
import dev.garroren.jetpref.datastore.ui.ListPreference
import dev.garroren.jetpref.datastore.ui.ListPreferenceEntry
import dev.garroren.jetpref.datastore.ui.PreferenceGroup
import dev.garroren.jetpref.datastore.ui.PreferenceLayout
import dev.garroren.jetpref.datastore.ui.SliderPreference
import dev.garroren.jetpref.datastore.ui.SwitchPreference
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.snygg.ui.SnyggUiLambda
import ru.fenlenex.keyboard.app.EmojiSuggestionType
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.app.HairStyle
import ru.fenlenex.keyboard.app.HistoryUpdateStrategy
import ru.fenlenex.keyboard.app.SkinTone
import ru.fenlenex.keyboard.lib.compose.FlorisScreen

/** The emoji panel: the preferred emoji variants, the history and the emoji suggestions. */
@Composable
fun MediaScreen() = FlorisScreen {
    title = "Эмодзи"
    content = {
        val prefs by FlorisPreferenceStore
        PreferenceLayout(FlorisPreferenceStore) {
            PreferenceGroup(title = "Вид эмодзи") {
                ListPreference(
                    prefs.emoji.preferredSkinTone,
                    "Цвет кожи",
                    composableOf<@Composable () -> List<ListPreferenceEntry<SkinTone>>>(SnyggUiLambda(23))(),
                )
                ListPreference(
                    prefs.emoji.preferredHairStyle,
                    "Причёска",
                    composableOf<@Composable () -> List<ListPreferenceEntry<HairStyle>>>(SnyggUiLambda(24))(),
                )
            }
            val historyEnabled by prefs.emoji.historyEnabled.collectAsState()
            PreferenceGroup(title = "Недавние") {
                SwitchPreference(prefs.emoji.historyEnabled, "Запоминать недавние эмодзи")
                ListPreference(
                    prefs.emoji.historyPinnedUpdateStrategy,
                    "Порядок закреплённых",
                    composableOf<@Composable () -> List<ListPreferenceEntry<HistoryUpdateStrategy>>>(SnyggUiLambda(25))(),
                    enabled = historyEnabled,
                )
                SliderPreference(prefs.emoji.historyPinnedMaxSize, "Сколько закреплённых хранить", 0, 120, enabled = historyEnabled)
                ListPreference(
                    prefs.emoji.historyRecentUpdateStrategy,
                    "Порядок недавних",
                    composableOf<@Composable () -> List<ListPreferenceEntry<HistoryUpdateStrategy>>>(SnyggUiLambda(25))(),
                    enabled = historyEnabled,
                )
                SliderPreference(prefs.emoji.historyRecentMaxSize, "Сколько недавних хранить", 0, 120, enabled = historyEnabled)
            }
            val suggestionEnabled by prefs.emoji.suggestionEnabled.collectAsState()
            PreferenceGroup(title = "Подсказки эмодзи") {
                SwitchPreference(prefs.emoji.suggestionEnabled, "Предлагать эмодзи по словам")
                ListPreference(
                    prefs.emoji.suggestionType,
                    "Когда предлагать",
                    composableOf<@Composable () -> List<ListPreferenceEntry<EmojiSuggestionType>>>(SnyggUiLambda(26))(),
                    enabled = suggestionEnabled,
                )
                SwitchPreference(prefs.emoji.suggestionUpdateHistory, "Выбранные из подсказок — в недавние", enabled = suggestionEnabled)
                SwitchPreference(prefs.emoji.suggestionCandidateShowName, "Показывать название эмодзи", enabled = suggestionEnabled)
                SliderPreference(prefs.emoji.suggestionQueryMinLength, "Букв до первой подсказки", 1, 5, enabled = suggestionEnabled)
                SliderPreference(prefs.emoji.suggestionCandidateMaxCount, "Сколько эмодзи предлагать", 1, 10, enabled = suggestionEnabled)
            }
        }
    }
}

/** Lowered form, as SetupScreenLambda0 calls it: the changed flags come before the composer. */
fun MediaScreen(changed: Int, composer: Composer) {
    composeLowered(composer) { MediaScreen() }
}
