/*
 * Registers the advanced settings destinations on a NavGraphBuilder, mapping each route to the
 * screen it composes. Routes that carry arguments read them as strings from the back stack entry's
 * bundle and convert them: enum names through valueOf, and a flag through toBoolean. A missing
 * required argument fails with a NullPointerException from the !! operator. A string that names no
 * constant fails in valueOf. So callers must navigate with complete, exactly spelled routes.
 */
package ru.fenlenex.keyboard.app

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import ru.fenlenex.keyboard.app.devtools.DevtoolsRoute
import ru.fenlenex.keyboard.app.devtools.DevtoolsScreen
import ru.fenlenex.keyboard.app.ext.ExtensionEditRoute
import ru.fenlenex.keyboard.app.ext.ExtensionExportRoute
import ru.fenlenex.keyboard.app.ext.ExtensionExportScreen
import ru.fenlenex.keyboard.app.ext.ExtensionImportRoute
import ru.fenlenex.keyboard.app.ext.ExtensionImportScreen
import ru.fenlenex.keyboard.app.ext.ExtensionListRoute
import ru.fenlenex.keyboard.app.ext.ExtensionListScreen
import ru.fenlenex.keyboard.app.ext.ExtensionListScreenType
import ru.fenlenex.keyboard.app.ext.ExtensionViewRoute
import ru.fenlenex.keyboard.app.ext.ExtensionViewScreen
import org.fennetec.lib.compose.composableOf
import ru.fenlenex.keyboard.PoluslovoPrivacyActivityKtExternalSyntheticLambda1
import ru.fenlenex.keyboard.app.settings.advanced.BackupRoute
import ru.fenlenex.keyboard.app.settings.advanced.BackupScreen
import ru.fenlenex.keyboard.app.settings.advanced.OtherRoute
import ru.fenlenex.keyboard.app.settings.advanced.OtherScreen
import ru.fenlenex.keyboard.app.settings.advanced.RestoreRoute
import ru.fenlenex.keyboard.app.settings.advanced.RestoreScreen
import ru.fenlenex.keyboard.app.settings.localization.LanguagePackManagerRoute
import ru.fenlenex.keyboard.app.settings.localization.LanguagePackManagerScreen
import ru.fenlenex.keyboard.app.settings.localization.LanguagePackManagerScreenAction
import ru.fenlenex.keyboard.app.settings.theme.ThemeManagerRoute
import ru.fenlenex.keyboard.app.settings.theme.ThemeManagerScreen
import ru.fenlenex.keyboard.app.settings.theme.ThemeManagerScreenAction

/**
 * The advanced part of the settings app in its NavHost: themes, extensions, language packs, backup
 * and restore, devtools. The home screen reaches them through [OtherRoute].
 */
fun NavGraphBuilder.advancedRoutes() {
    composable(OtherRoute) { OtherScreen() }
    // The action argument must be the exact, case-sensitive name of a ThemeManagerScreenAction
    // constant; any other text makes valueOf throw.
    composable(ThemeManagerRoute) { entry ->
        ThemeManagerScreen(ThemeManagerScreenAction.valueOf(entry.arguments?.getString("action")!!))
    }
    composable(LanguagePackManagerRoute) { entry ->
        LanguagePackManagerScreen(LanguagePackManagerScreenAction.valueOf(entry.arguments?.getString("action")!!))
    }
    composable(DevtoolsRoute) { DevtoolsScreen() }
    composable(BackupRoute) { BackupScreen() }
    composable(RestoreRoute) { RestoreScreen() }
    // showImport is optional: when it is absent the flag defaults to true, and any text other than
    // "true" (in any case) gives false.
    composable(ExtensionListRoute) { entry ->
        ExtensionListScreen(
            ExtensionListScreenType.valueOf(entry.arguments?.getString("type")!!),
            entry.arguments?.getString("showImport")?.toBoolean() ?: true,
        )
    }
    // The view and export screens both take the extension id from the route unchanged.
    composable(ExtensionViewRoute) { entry -> ExtensionViewScreen(entry.arguments?.getString("id")!!) }
    composable(ExtensionExportRoute) { entry -> ExtensionExportScreen(entry.arguments?.getString("id")!!) }
    composable(ExtensionImportRoute) { ExtensionImportScreen() }
    // The editor through the lowered class that calls it (PoluslovoPrivacyActivityKtExternalSyntheticLambda1, else).
    composable(ExtensionEditRoute) { entry ->
        val id = entry.arguments?.getString("id")!!
        // create may be absent, and orEmpty turns that into an empty string; id, unlike create, is
        // required and fails through !! when missing.
        val create = entry.arguments?.getString("create").orEmpty()
        // The editor is built through composableOf from id and create, then invoked at once inside
        // this destination's content.
        composableOf<@Composable () -> Unit>(PoluslovoPrivacyActivityKtExternalSyntheticLambda1(0, 1, id, create))()
    }
}
