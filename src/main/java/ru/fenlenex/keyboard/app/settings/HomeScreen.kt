package ru.fenlenex.keyboard.app.settings

import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.fenlenex.keyboard.app.LocalNavController
import ru.fenlenex.keyboard.app.Routes
import ru.fenlenex.keyboard.app.settings.advanced.OtherRoute
import ru.fenlenex.keyboard.app.settings.dictionary.UserDictionaryType
import ru.fenlenex.keyboard.app.settings.dictionary.userDictionaryRoute
import ru.fenlenex.keyboard.lib.compose.FlorisScreen

// The settings screens that the home screen lists, by title and route, in the order shown.
private val entries = listOf(
    "Языки и раскладки" to Routes.Settings.Localization,
    "Ввод текста" to Routes.Settings.Typing,
    "Мой словарь" to userDictionaryRoute(UserDictionaryType.FLORIS),
    "Эмодзи" to Routes.Settings.Media,
    "Панель над клавиатурой" to Routes.Settings.Smartbar,
    "Тема" to Routes.Settings.Theme,
    "Как пользоваться" to Routes.Settings.Tutorial,
    "Дополнительно" to OtherRoute,
)

/** The screen the app opens on once the setup wizard is finished: one entry for each settings screen. */
@Composable
fun HomeScreen() = FlorisScreen {
    title = "Полуслово"
    // The home screen is the bottom of the app; back leaves it.
    navigationIconVisible = false
    val navController = LocalNavController.current
    content {
        for ((title, route) in entries) {
            ListItem(
                headlineContent = { Text(title) },
                modifier = Modifier.clickable { navController.navigate(route) },
            )
        }
        ru.fenlenex.keyboard.PoluslovoSettingsEntries()
    }
}
