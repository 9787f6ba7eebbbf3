/*
 * Builds the settings screen for the row above the keys: a switch that turns the row on or off,
 * then a group with its options. The group reads the switch's stored value as Compose state, so
 * its rows are enabled or disabled as soon as the switch changes. The second overload is the
 * lowered entry point, which runs the composable through composeLowered with the composer it is
 * given.
 */
package ru.fenlenex.keyboard.app.settings.smartbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import dev.garroren.jetpref.datastore.model.collectAsState
import dev.garroren.jetpref.datastore.ui.ListPreference
import dev.garroren.jetpref.datastore.ui.PreferenceGroup
import dev.garroren.jetpref.datastore.ui.PreferenceLayout
import dev.garroren.jetpref.datastore.ui.SwitchPreference
import dev.garroren.jetpref.datastore.ui.listPrefEntries
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.ime.smartbar.ExtendedActionsPlacement
import ru.fenlenex.keyboard.lib.compose.FlorisScreen

/** The row above the keys: whether it shows and how its action buttons open. */
@Composable
fun SmartbarScreen() = FlorisScreen {
    title = "Панель над клавиатурой"
    content = {
        val prefs by FlorisPreferenceStore
        PreferenceLayout(FlorisPreferenceStore) {
            SwitchPreference(prefs.smartbar.enabled, "Показывать панель")
            // Collected as state so that the group below recomposes whenever the switch above
            // flips the stored value.
            val enabled by prefs.smartbar.enabled.collectAsState()
            // The rows stay listed while the row above the keys is off; only their enabled flag
            // follows the switch.
            PreferenceGroup(title = "Панель", enabled = enabled) {
                SwitchPreference(prefs.smartbar.flipToggles, "Кнопки действий с другой стороны")
                SwitchPreference(prefs.smartbar.sharedActionsAutoExpandCollapse, "Открывать действия, когда подсказок нет")
                SwitchPreference(prefs.smartbar.sharedActionsExpandWithAnimation, "Открывать действия плавно")
                // The preference stores the chosen ExtendedActionsPlacement constant; each Russian
                // string is only the label shown for it.
                ListPreference(
                    prefs.smartbar.extendedActionsPlacement,
                    "Где дополнительные действия",
                    listPrefEntries {
                        entry(ExtendedActionsPlacement.SMARTBAR, "На панели")
                        entry(ExtendedActionsPlacement.SMARTBAR_TWO_ROWS, "Вторым рядом")
                        entry(ExtendedActionsPlacement.SMARTBAR_ONE_ROW, "В одном ряду с подсказками")
                    },
                )
            }
        }
    }
}

/** Lowered form, as SetupScreenLambda0 calls it: the changed flags come before the composer. */
fun SmartbarScreen(changed: Int, composer: Composer) {
    // Only the composer is passed on; the changed flags are not forwarded.
    composeLowered(composer) { SmartbarScreen() }
}
