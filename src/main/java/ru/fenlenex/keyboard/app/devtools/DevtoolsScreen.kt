/*
 * A settings page for the developer tools, built with jetpref on the app's preference store. It
 * has a main switch and a group of switches, one per overlay, that DevtoolsOverlay reads.
 */
package ru.fenlenex.keyboard.app.devtools

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import dev.garroren.jetpref.datastore.model.collectAsState
import dev.garroren.jetpref.datastore.ui.PreferenceGroup
import dev.garroren.jetpref.datastore.ui.PreferenceLayout
import dev.garroren.jetpref.datastore.ui.SwitchPreference
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.lib.compose.FlorisScreen

/** The route of [DevtoolsScreen]. */
const val DevtoolsRoute = "devtools"

/**
 * The developer tools: a main switch, and the overlays that the keyboard shows over itself while it
 * is on (see [DevtoolsOverlay]).
 */
@Composable
fun DevtoolsScreen() = FlorisScreen {
    val prefs by FlorisPreferenceStore
    title = "Инструменты разработчика"
    content {
        PreferenceLayout(FlorisPreferenceStore) {
            // Read as state, so the group below enables and disables as soon as the main switch
            // flips.
            val enabled by prefs.devtools.enabled.collectAsState()
            SwitchPreference(prefs.devtools.enabled, "Инструменты разработчика", summary = "Отладочные сведения поверх клавиатуры")
            // While the main switch is off, the overlay switches are greyed out but keep their
            // stored values.
            PreferenceGroup(title = "Поверх клавиатуры", enabled = enabled) {
                SwitchPreference(prefs.devtools.showPrimaryClip, "Буфер обмена", summary = "Что сейчас в буфере системы")
                SwitchPreference(prefs.devtools.showInputStateOverlay, "Состояние ввода", summary = "Поле, текст у курсора, режим клавиатуры")
                SwitchPreference(prefs.devtools.showSpellingOverlay, "Проверка правописания", summary = "Язык и что говорит проверка о слове у курсора")
                SwitchPreference(prefs.devtools.showInlineAutofillOverlay, "Встроенное автозаполнение", summary = "Подсказки автозаполнения, что пришли от системы")
            }
        }
    }
}
