/*
 * Builds the typing settings screen from preference rows bound to FlorisPreferenceStore, in four
 * groups: suggestions, corrections, spelling and dictionaries. Switch and list rows read and write
 * their own preferences. The dictionary group also collects one preference as state, so the row
 * that opens the user's own dictionary appears only while that dictionary is enabled. Tapping a
 * dictionary row navigates to the user dictionary route for that dictionary type.
 */
package ru.fenlenex.keyboard.app.settings.typing

import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import dev.garroren.jetpref.datastore.model.collectAsState
import dev.garroren.jetpref.datastore.ui.ListPreference
import dev.garroren.jetpref.datastore.ui.PreferenceGroup
import dev.garroren.jetpref.datastore.ui.PreferenceLayout
import dev.garroren.jetpref.datastore.ui.SwitchPreference
import dev.garroren.jetpref.datastore.ui.listPrefEntries
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.app.LocalNavController
import ru.fenlenex.keyboard.app.settings.dictionary.UserDictionaryType
import ru.fenlenex.keyboard.app.settings.dictionary.userDictionaryRoute
import ru.fenlenex.keyboard.ime.nlp.SpellingLanguageMode
import ru.fenlenex.keyboard.lib.compose.FlorisScreen

/** Suggestions, corrections, spelling and the user dictionaries. */
@Composable
fun TypingScreen() = FlorisScreen {
    title = "Ввод текста"
    // The content lambda reads the store and the nav controller on each composition.
    content = {
        val prefs by FlorisPreferenceStore
        val navController = LocalNavController.current
        PreferenceLayout(FlorisPreferenceStore) {
            PreferenceGroup(title = "Подсказки") {
                SwitchPreference(prefs.suggestion.enabled, "Показывать подсказки слов")
                SwitchPreference(prefs.suggestion.blockPossiblyOffensive, "Не предлагать грубые слова")
                SwitchPreference(prefs.suggestion.api30InlineSuggestionsEnabled, "Подсказки автозаполнения",
                    summary = "Пароли и адреса от сервиса автозаполнения в панели подсказок")
            }
            PreferenceGroup(title = "Исправления") {
                SwitchPreference(prefs.correction.autoCapitalization, "Заглавная буква в начале предложения")
                SwitchPreference(prefs.correction.rememberCapsLockState, "Помнить Caps Lock")
            }
            PreferenceGroup(title = "Проверка орфографии") {
                // Two choices: check with the system's languages or with the keyboard's subtypes.
                ListPreference(
                    prefs.spelling.languageMode,
                    "Языки проверки",
                    listPrefEntries {
                        entry(SpellingLanguageMode.USE_SYSTEM_LANGUAGES, "Языки системы")
                        entry(SpellingLanguageMode.USE_KEYBOARD_SUBTYPES, "Языки клавиатуры")
                    },
                )
                SwitchPreference(prefs.spelling.useUdmEntries, "Знать слова из пользовательских словарей")
            }
            PreferenceGroup(title = "Словари") {
                // Collected as state, so toggling the switch below shows or hides the row that
                // opens this dictionary at once.
                val florisEnabled by prefs.dictionary.enableFlorisUserDictionary.collectAsState()
                // The system dictionary's row is always shown, because enabled is passed as true.
                DictionaryRow("Слова словаря системы", true) {
                    navController.navigate(userDictionaryRoute(UserDictionaryType.SYSTEM))
                }
                SwitchPreference(prefs.dictionary.enableFlorisUserDictionary, "Мой словарь",
                    summary = "Слова, которые вы добавили, появляются в подсказках")
                // Passes the collected flag, so this row disappears while the own dictionary is
                // switched off.
                DictionaryRow("Слова моего словаря", florisEnabled) {
                    navController.navigate(userDictionaryRoute(UserDictionaryType.FLORIS))
                }
            }
        }
    }
}

// Opens a dictionary's word list; while the dictionary is off there is nothing to open.
@Composable
private fun DictionaryRow(title: String, enabled: Boolean, onClick: () -> Unit) {
    // A disabled row is not drawn at all rather than greyed out, so the group is one row shorter.
    if (enabled) {
        ListItem(headlineContent = { Text(title) }, modifier = Modifier.clickable(onClick = onClick))
    }
}

/** Lowered form, as SetupScreenLambda0 calls it: the changed flags come before the composer. */
fun TypingScreen(changed: Int, composer: Composer) {
    composeLowered(composer) { TypingScreen() }
}
