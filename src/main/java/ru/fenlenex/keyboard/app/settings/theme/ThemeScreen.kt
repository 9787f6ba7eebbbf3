package ru.fenlenex.keyboard.app.settings.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import dev.garroren.jetpref.datastore.ui.ListPreference
import dev.garroren.jetpref.datastore.ui.PreferenceGroup
import dev.garroren.jetpref.datastore.ui.PreferenceUiScope
import dev.garroren.jetpref.datastore.ui.listPrefEntries
import java.time.LocalTime
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.compose.florisVerticalScroll
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.app.ThemeMode
import ru.fenlenex.keyboard.app.setup.SetupScreenLambda0
import ru.fenlenex.keyboard.lib.compose.FlorisScreen

/**
 * The keyboard's look. SetupScreenLambda0 id 11 lays out [themeScreenLambda] in a PreferenceLayout
 * that does not scroll by itself, so the screen scrolls around it.
 */
@Composable
fun ThemeScreen() = FlorisScreen {
    title = "Тема"
    content = {
        Box(Modifier.florisVerticalScroll()) {
            composableOf<@Composable () -> Unit>(SetupScreenLambda0(11))()
        }
    }
}

/** Lowered form, as SetupScreenLambda0 calls it: the changed flags come before the composer. */
fun ThemeScreen(changed: Int, composer: Composer) {
    composeLowered(composer) { ThemeScreen() }
}

// The accent colors offered; the first is the default of both accent prefs.
private val accentColors = listOf(
    Color(0xFF6750A4) to "Фиолетовый",
    Color(0xFF1E88E5) to "Синий",
    Color(0xFF43A047) to "Зелёный",
    Color(0xFFFB8C00) to "Оранжевый",
    Color(0xFFE53935) to "Красный",
)

private val themeScreenContent: @Composable PreferenceUiScope.() -> Unit = {
    val prefs by FlorisPreferenceStore
    PreferenceGroup(title = "Тема клавиатуры") {
        ListPreference(
            prefs.theme.mode,
            "Светлая или тёмная",
            listPrefEntries {
                entry(ThemeMode.FOLLOW_SYSTEM, "Как в системе")
                entry(ThemeMode.ALWAYS_DAY, "Всегда дневная")
                entry(ThemeMode.ALWAYS_NIGHT, "Всегда ночная")
                entry(ThemeMode.FOLLOW_TIME, "По времени суток")
            },
        )
        ListPreference(
            prefs.theme.accentColor,
            "Цвет акцента",
            listPrefEntries { accentColors.forEach { (color, name) -> entry(color, name) } },
        )
    }
    PreferenceGroup(title = "Смена по времени") {
        ListPreference(
            prefs.theme.sunriseTime,
            "Светлая тема с",
            listPrefEntries { (5..9).forEach { entry(LocalTime.of(it, 0), "%02d:00".format(it)) } },
        )
        ListPreference(
            prefs.theme.sunsetTime,
            "Тёмная тема с",
            listPrefEntries { (17..22).forEach { entry(LocalTime.of(it, 0), "%02d:00".format(it)) } },
        )
    }
}

/** The theme screen's rows, in the lowered form that PreferenceLayout's lowered call takes. */
val themeScreenLambda = composableOf<Function3<PreferenceUiScope, Composer, Int, Unit>>(themeScreenContent)
