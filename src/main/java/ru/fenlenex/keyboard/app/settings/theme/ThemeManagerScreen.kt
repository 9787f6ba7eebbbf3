/*
 * Lets the user pick the day or the night theme. The action in the route decides which preference
 * is read and written, and the list is rebuilt from the extension manager's themes flow. Each
 * radio row writes its ThemeManager.themeId to that preference. The collected preference value
 * decides which row is selected.
 */
package ru.fenlenex.keyboard.app.settings.theme

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import dev.garroren.jetpref.datastore.model.collectAsState
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.compose.florisVerticalScroll
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.app.LocalNavController
import ru.fenlenex.keyboard.app.ext.ExtensionListScreenType
import ru.fenlenex.keyboard.app.ext.extensionListRoute
import ru.fenlenex.keyboard.app.settings.advanced.RadioListItem
import ru.fenlenex.keyboard.extensionManager
import ru.fenlenex.keyboard.ime.theme.ThemeManager
import ru.fenlenex.keyboard.lib.compose.FlorisScreen

/** Which theme setting the theme manager screen chooses. */
enum class ThemeManagerScreenAction { SELECT_DAY, SELECT_NIGHT }

/** The route of [ThemeManagerScreen]: the action's name. */
const val ThemeManagerRoute = "settings/theme/manage/{action}"

/**
 * Puts the enum name in the {action} slot; for example, SELECT_NIGHT gives
 * "settings/theme/manage/SELECT_NIGHT".
 */
fun themeManagerRoute(action: ThemeManagerScreenAction) = "settings/theme/manage/${action.name}"

/**
 * Chooses the day or the night theme of the keyboard among the themes of every theme extension,
 * built-in first. The keyboard shows the new theme at once.
 */
@Composable
fun ThemeManagerScreen(action: ThemeManagerScreenAction) = FlorisScreen {
    val prefs by FlorisPreferenceStore
    val navController = LocalNavController.current
    val extensionManager by LocalContext.current.extensionManager()
    // Collected as state, so adding or removing a theme extension redraws the list.
    val themes by extensionManager.themes.collectAsState()
    // Only SELECT_DAY counts as day; any other action edits the night preference.
    val day = action == ThemeManagerScreenAction.SELECT_DAY
    val pref = if (day) prefs.theme.dayThemeId else prefs.theme.nightThemeId
    val chosen by pref.collectAsState()
    // An empty preference means no choice has been stored, so the default theme's row is selected
    // instead; for example, DEFAULT_NIGHT for SELECT_NIGHT.
    val active = chosen.ifEmpty { if (day) ThemeManager.DEFAULT_DAY else ThemeManager.DEFAULT_NIGHT }
    title = if (day) "Дневная тема" else "Ночная тема"
    content {
        Column(Modifier.florisVerticalScroll()) {
            // One header per extension, with its themes below it. An extension with no themes
            // shows only its header.
            for (ext in themes) {
                Text(ext.meta.title, Modifier.padding(16.dp, 16.dp, 16.dp, 4.dp), style = MaterialTheme.typography.titleSmall)
                for (theme in ext.themes) {
                    // Compared with active to select the row. A stored id that matches no theme
                    // leaves every row unselected.
                    val id = ThemeManager.themeId(ext, theme)
                    RadioListItem(
                        onClick = { pref.set(id) },
                        selected = id == active,
                        text = theme.label + if (theme.isNightTheme) " (ночная)" else "",
                    )
                }
            }
            // Leads to the list of theme extensions.
            TextButton(onClick = { navController.navigate(extensionListRoute(ExtensionListScreenType.EXT_THEME)) }, Modifier.padding(8.dp)) {
                Text("Свои темы")
            }
        }
    }
}

/** Lowered form, as PoluslovoLambda id 14 restarts it. */
@JvmName("ThemeManagerScreenLowered")
fun ThemeManagerScreen(action: ThemeManagerScreenAction, composer: Composer, changed: Int) {
    composeLowered(composer) { ThemeManagerScreen(action) }
}
