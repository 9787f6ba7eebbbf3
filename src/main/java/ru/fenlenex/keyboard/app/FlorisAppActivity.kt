package ru.fenlenex.keyboard.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import dev.garroren.jetpref.datastore.model.collectAsState
import ru.fenlenex.keyboard.app.settings.HomeScreen
import ru.fenlenex.keyboard.app.setup.KeyboardTutorialScreen
import ru.fenlenex.keyboard.app.setup.SetupScreen

// The settings app's navigation, provided around its NavHost. Screens read it to open other
// screens and to go back; outside the NavHost there is none, so reading it fails loudly.
val LocalNavController = staticCompositionLocalOf<NavHostController> {
    error("LocalNavController: no NavHostController provided")
}

/**
 * The settings app, the launcher's entry. It opens on the setup wizard until the wizard has been
 * finished once, and on the home screen after that.
 */
class FlorisAppActivity : ComponentActivity() {
    private val prefs by FlorisPreferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val theme by prefs.other.settingsTheme.collectAsState()
            FlorisAppTheme(theme) {
                val navController = rememberNavController()
                // Read once: finishing the wizard must not swap the start screen under the user.
                val start = remember { if (prefs.internal.isImeSetUp.get()) Routes.Settings.Home else Routes.Setup.Start }
                CompositionLocalProvider(LocalNavController provides navController) {
                    AppNavHost(navController, start)
                }
            }
        }
    }
}

@Composable
private fun AppNavHost(navController: NavHostController, startDestination: String) {
    NavHost(navController, startDestination) {
        composable(Routes.Setup.Start) { SetupScreen() }
        composable(Routes.Setup.Final) {
            val prefs by FlorisPreferenceStore
            LaunchedEffect(Unit) { prefs.internal.isImeSetUp.set(true) }
            HomeScreen()
        }
        composable(Routes.Settings.Home) { HomeScreen() }
        composable(Routes.Settings.Tutorial) { KeyboardTutorialScreen() }
    }
}
