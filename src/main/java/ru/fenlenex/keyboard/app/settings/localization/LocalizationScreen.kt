package ru.fenlenex.keyboard.app.settings.localization

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import dev.garroren.jetpref.datastore.model.collectAsState
import dev.garroren.jetpref.datastore.ui.ListPreference
import dev.garroren.jetpref.datastore.ui.PreferenceGroup
import dev.garroren.jetpref.datastore.ui.PreferenceLayout
import dev.garroren.jetpref.datastore.ui.listPrefEntries
import java.util.Locale
import kotlinx.serialization.builtins.ListSerializer
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.app.DisplayLanguageNamesIn
import ru.fenlenex.keyboard.app.FlorisPreferenceModel
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.app.LocalNavController
import ru.fenlenex.keyboard.app.setup.SetupScreenLambda0
import ru.fenlenex.keyboard.ime.core.Subtype
import ru.fenlenex.keyboard.ime.core.SubtypeJsonConfig
import ru.fenlenex.keyboard.lib.compose.FlorisScreen
import ru.fenlenex.keyboard.subtypeManager

/** The routes of the screens that this one opens. The editor's argument is the subtype's id. */
const val SelectLocaleRoute = "settings/localization/select-locale"
const val SubtypeEditorRoute = "settings/localization/subtype/{id}"

fun subtypeEditorRoute(id: Long) = "settings/localization/subtype/$id"

/**
 * The keyboard's languages, grouped by language, and how their names are shown. + adds a
 * language through SelectLocaleScreen; a tap on one opens its editor.
 */
@Composable
fun LocalizationScreen() = FlorisScreen {
    title = "Языки и раскладки"
    val navController = LocalNavController.current
    actions = {
        IconButton(onClick = { navController.navigate(SelectLocaleRoute) }) {
            Icon(Icons.Default.Add, contentDescription = "Добавить язык")
        }
    }
    content = {
        val prefs by FlorisPreferenceStore
        val json by prefs.localization.subtypes.collectAsState()
        val namesIn by prefs.localization.displayLanguageNamesIn.collectAsState()
        val chosenId by prefs.localization.activeSubtypeId.collectAsState()
        val subtypeManager by LocalContext.current.subtypeManager()
        val all = remember(json) { subtypeManager.subtypes }
        // The keyboard is on the first language until one is chosen.
        val activeId = (all.firstOrNull { it.id == chosenId } ?: all.first()).id
        val groups = all.groupBy { it.primaryLocale.language }
        PreferenceLayout(FlorisPreferenceStore) {
            PreferenceGroup(title = "Языки клавиатуры") {
                groups.values.forEachIndexed { index, subtypes ->
                    if (index > 0) {
                        composableOf<@Composable () -> Unit>(SetupScreenLambda0(7))()
                    }
                    for (subtype in subtypes) {
                        ListItem(
                            headlineContent = { Text(languageName(subtype.primaryLocale, namesIn)) },
                            supportingContent = {
                                val layout = layoutName(subtype.layoutMap[Subtype.LAYOUT_CHARACTERS])
                                Text(if (subtype.id == activeId) "$layout · сейчас на клавиатуре" else layout)
                            },
                            modifier = Modifier.clickable { navController.navigate(subtypeEditorRoute(subtype.id)) },
                        )
                    }
                }
            }
            PreferenceGroup(title = "Отображение") {
                ListPreference(
                    prefs.localization.displayLanguageNamesIn,
                    "Названия языков",
                    listPrefEntries {
                        entry(DisplayLanguageNamesIn.SYSTEM_LOCALE, "На языке системы")
                        entry(DisplayLanguageNamesIn.NATIVE_LOCALE, "На самом языке")
                    },
                )
            }
        }
    }
}

/** Lowered form, as SetupScreenLambda0 calls it: the changed flags come before the composer. */
fun LocalizationScreen(changed: Int, composer: Composer) {
    composeLowered(composer) { LocalizationScreen() }
}

/** The gap between two languages' groups of subtypes. */
@Composable
fun SubtypeGroupSpacer() {
    Spacer(Modifier.height(8.dp))
}

/** Lowered form, as SetupScreenLambda0 id 7 calls it. */
fun SubtypeGroupSpacer(changed: Int, composer: Composer) {
    composeLowered(composer) { SubtypeGroupSpacer() }
}

private val subtypeListSerializer = ListSerializer(Subtype.serializer())

/** The stored subtypes; a list that cannot be read counts as none rather than breaking the screen. */
internal fun decodeSubtypes(json: String): List<Subtype> =
    runCatching { SubtypeJsonConfig.decodeFromString(subtypeListSerializer, json) }.getOrDefault(emptyList())

internal fun FlorisPreferenceModel.saveSubtypes(subtypes: List<Subtype>) {
    localization.subtypes.set(SubtypeJsonConfig.encodeToString(subtypeListSerializer, subtypes))
}

internal fun languageName(locale: Locale, namesIn: DisplayLanguageNamesIn): String {
    val nameLocale = if (namesIn == DisplayLanguageNamesIn.NATIVE_LOCALE) locale else Locale.getDefault()
    return locale.getDisplayName(nameLocale).replaceFirstChar { it.titlecase(nameLocale) }
}

internal fun layoutName(layout: String?) = when (layout) {
    "jcuken" -> "ЙЦУКЕН"
    "qwerty" -> "QWERTY"
    else -> "Раскладка по умолчанию"
}
