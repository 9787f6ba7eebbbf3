package ru.fenlenex.keyboard.app

import androidx.compose.runtime.Composer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import dev.garroren.jetpref.datastore.ui.ListPrefEntriesScope
import ru.fenlenex.keyboard.app.settings.dictionary.UserDictionaryRoute
import ru.fenlenex.keyboard.app.settings.localization.SelectLocaleRoute
import ru.fenlenex.keyboard.app.settings.localization.SubtypeEditorRoute

/**
 * The settings app's screens, by route (FlorisAppActivity's NavHost). This file holds no
 * composable lambda, so that the compiler makes no class of its own under the name of
 * `ComposableSingletons$RoutesKt` below.
 */
object Routes {
    object Setup {
        const val Start = "setup"
        // Where the wizard and the tutorial end: setup is marked done and the home screen shows.
        const val Final = "setup/final"
    }

    object Settings {
        const val Home = "settings"
        const val Localization = "settings/localization"
        const val SelectLocale = SelectLocaleRoute
        // Its argument is the subtype's id (subtypeEditorRoute).
        const val SubtypeEditor = SubtypeEditorRoute
        const val Typing = "settings/typing"
        const val Media = "settings/media"
        const val Smartbar = "settings/smartbar"
        const val Theme = "settings/theme"
        // Its argument is the dictionary's UserDictionaryType (userDictionaryRoute).
        const val UserDictionary = UserDictionaryRoute
        const val Tutorial = "settings/tutorial"
    }
}

/**
 * The semantics block of the diagnostics switch on the privacy page, which a later part builds;
 * the switch's own semantics say all there is, so it adds nothing.
 */
class RoutesSyntheticLambda2(private val classId: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}

/**
 * The entries of the settings' list prefs, as the blocks of their `listPrefEntries` calls
 * (SnyggUiLambda ids 23 to 29 run them). Their rows are off the screens, since nothing on the
 * keyboard acts on these prefs; the prefs and their entries stay.
 */
object `ComposableSingletons$RoutesKt` {
    // Emoji skin tone (SnyggUiLambda id 23).
    @JvmField
    val `lambda$1019655202`: Function3<ListPrefEntriesScope<SkinTone>, Composer, Int, Unit> = { scope, _, _ ->
        scope.entry(SkinTone.DEFAULT, "Как задумано (жёлтый)")
    }

    // Emoji hair style (id 24).
    @JvmField
    val `lambda$614218692`: Function3<ListPrefEntriesScope<HairStyle>, Composer, Int, Unit> = { scope, _, _ ->
        scope.entry(HairStyle.DEFAULT, "Как задумано")
    }

    // Order of the pinned and of the recent emoji (id 25).
    @JvmField
    val `lambda$2096208611`: Function3<ListPrefEntriesScope<HistoryUpdateStrategy>, Composer, Int, Unit> = { scope, _, _ ->
        scope.entry(HistoryUpdateStrategy.AUTO_SORT, "Последние в начале")
    }

    // When emoji are suggested (id 26).
    @JvmField
    val `_lambda$_1471410086`: Function3<ListPrefEntriesScope<EmojiSuggestionType>, Composer, Int, Unit> = { scope, _, _ ->
        scope.entry(EmojiSuggestionType.AFTER_COLON, "После двоеточия, например :улыбка")
    }

    // What the panel above the keyboard shows (id 27).
    @JvmField
    val `_lambda$_394856677`: Function3<ListPrefEntriesScope<SmartbarLayout>, Composer, Int, Unit> = { scope, _, _ ->
        scope.entry(SmartbarLayout.SUGGESTIONS_ACTIONS, "Подсказки и действия")
    }

    // How suggestions are shown (id 28).
    @JvmField
    val `lambda$681696732`: Function3<ListPrefEntriesScope<SuggestionDisplayMode>, Composer, Int, Unit> = { scope, _, _ ->
        scope.entry(SuggestionDisplayMode.DYNAMIC, "По ширине панели")
    }

    // When typing is incognito (id 29).
    @JvmField
    val `lambda$1758250141`: Function3<ListPrefEntriesScope<IncognitoMode>, Composer, Int, Unit> = { scope, _, _ ->
        scope.entry(IncognitoMode.DYNAMIC, "Когда поле просит не запоминать ввод")
    }
}
