package ru.fenlenex.keyboard.ime.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import dev.garroren.jetpref.datastore.model.collectAsState
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.app.FlorisPreferenceStore

/**
 * The keyboard window's theme: the system's dark or light Material colours, with the keyboard's
 * accent colour from the theme settings.
 */
@Composable
fun FlorisImeTheme(content: @Composable () -> Unit) {
    val prefs by FlorisPreferenceStore
    val accent by prefs.theme.accentColor.collectAsState()
    val colors = if (isSystemInDarkTheme()) darkColorScheme(primary = accent) else lightColorScheme(primary = accent)
    MaterialTheme(colorScheme = colors, content = content)
}

// Lowered form, as SmartbarLambda 22 calls it.
@JvmName("FlorisImeThemeLowered")
fun FlorisImeTheme(content: Function2<*, *, *>, composer: Composer, changed: Int) {
    composeLowered(composer) { FlorisImeTheme(composableOf<@Composable () -> Unit>(content)) }
}
