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
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import dev.garroren.jetpref.datastore.model.collectAsState
import org.fennetec.lib.compose.composableOf
import ru.fenlenex.keyboard.app.settings.HomeScreen
import ru.fenlenex.keyboard.app.advancedRoutes
import ru.fenlenex.keyboard.app.settings.dictionary.UserDictionaryScreen
import ru.fenlenex.keyboard.app.settings.dictionary.UserDictionaryType
import ru.fenlenex.keyboard.app.settings.localization.SubtypeEditorScreen
import ru.fenlenex.keyboard.app.setup.SetupScreenLambda0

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

/**
 * The screens by route. Those without arguments are composed through SetupScreenLambda0, which
 * holds the lowered calls of the screens.
 */
@Composable
private fun AppNavHost(navController: NavHostController, startDestination: String) {
    NavHost(navController, startDestination) {
        composable(Routes.Setup.Start) { composableOf<@Composable () -> Unit>(SetupScreenLambda0(0))() }
        composable(Routes.Setup.Final) {
            val prefs by FlorisPreferenceStore
            LaunchedEffect(Unit) { prefs.internal.isImeSetUp.set(true) }
            HomeScreen()
        }
        composable(Routes.Settings.Home) { HomeScreen() }
        composable(Routes.Settings.Localization) { composableOf<@Composable () -> Unit>(SetupScreenLambda0(5))() }
        composable(Routes.Settings.SelectLocale) { composableOf<@Composable () -> Unit>(SetupScreenLambda0(6))() }
        composable(Routes.Settings.SubtypeEditor, listOf(navArgument("id") { type = NavType.LongType })) { entry ->
            SubtypeEditorScreen(entry.arguments!!.getLong("id"))
        }
        composable(Routes.Settings.Typing) { composableOf<@Composable () -> Unit>(SetupScreenLambda0(16))() }
        composable(Routes.Settings.Media) { composableOf<@Composable () -> Unit>(SetupScreenLambda0(9))() }
        composable(Routes.Settings.Smartbar) { composableOf<@Composable () -> Unit>(SetupScreenLambda0(10))() }
        composable(Routes.Settings.Theme) { composableOf<@Composable () -> Unit>(SetupScreenLambda0(15))() }
        composable(Routes.Settings.UserDictionary) { entry ->
            UserDictionaryScreen(UserDictionaryType.valueOf(entry.arguments!!.getString("type")!!))
        }
        composable(Routes.Settings.Tutorial) { composableOf<@Composable () -> Unit>(SetupScreenLambda0(17))() }
        advancedRoutes()
    }
}
