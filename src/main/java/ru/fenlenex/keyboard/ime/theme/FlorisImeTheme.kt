package ru.fenlenex.keyboard.ime.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import dev.garroren.jetpref.datastore.model.collectAsState
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.snygg.SnyggStylesheet
import org.fennetec.lib.snygg.value.SnyggStaticColorValue
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.themeManager

/**
 * The keyboard window's theme: the Material colours of a day or night theme, with the keyboard's
 * accent colour from the theme settings, and over them the colours of the active theme's
 * stylesheet (see [colorScheme]).
 */
@Composable
fun FlorisImeTheme(content: @Composable () -> Unit) {
    val prefs by FlorisPreferenceStore
    val accent by prefs.theme.accentColor.collectAsState()
    val themeManager by LocalContext.current.themeManager()
    val themeInfo by themeManager.activeThemeInfo.collectAsState()
    // A theme that follows the system changes with it.
    val systemDark = isSystemInDarkTheme()
    LaunchedEffect(systemDark) { themeManager.updateActiveTheme() }
    val base = if (themeInfo.isNight) darkColorScheme(primary = accent) else lightColorScheme(primary = accent)
    MaterialTheme(colorScheme = themeInfo.stylesheet.colorScheme(base), content = content)
}

// Lowered form, as SmartbarLambda 22 calls it.
@JvmName("FlorisImeThemeLowered")
fun FlorisImeTheme(content: Function2<*, *, *>, composer: Composer, changed: Int) {
    composeLowered(composer) { FlorisImeTheme(composableOf<@Composable () -> Unit>(content)) }
}

/**
 * The Material colours in which the keyboard draws its elements, taken from the stylesheet where
 * it gives them: the keyboard's background, the keys' background and label, and the background of
 * the function keys (shift, delete, enter, ...).
 */
fun SnyggStylesheet.colorScheme(base: ColorScheme): ColorScheme = base.copy(
    surfaceContainerHighest = color("keyboard", "background") ?: base.surfaceContainerHighest,
    surface = color("key", "background") ?: base.surface,
    onSurface = color("key", "foreground") ?: base.onSurface,
    secondaryContainer = color("key-function", "background") ?: base.secondaryContainer,
)

private fun SnyggStylesheet.color(elementName: String, property: String): Color? =
    (this[elementName, property] as? SnyggStaticColorValue)?.color
