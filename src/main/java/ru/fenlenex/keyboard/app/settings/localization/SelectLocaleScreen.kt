package ru.fenlenex.keyboard.app.settings.localization

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import dev.garroren.jetpref.datastore.model.collectAsState
import java.util.Locale
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.app.LocalNavController
import ru.fenlenex.keyboard.app.setup.SetupScreenLambda0
import ru.fenlenex.keyboard.lib.compose.FlorisScreen
import ru.fenlenex.keyboard.subtypeManager

/**
 * Picks a language. Opened from the subtype editor, it hands the language tag back to the editor
 * (under [SelectedLocaleKey] of the editor's saved state); opened from the language list, it appends
 * a subtype of that language to the keyboard's.
 */
@Composable
fun SelectLocaleScreen() = FlorisScreen {
    title = "Выбор языка"
    content = {
        val prefs by FlorisPreferenceStore
        val navController = LocalNavController.current
        val subtypeManager by LocalContext.current.subtypeManager()
        val namesIn by prefs.localization.displayLanguageNamesIn.collectAsState()
        var search by rememberSaveable { mutableStateOf("") }
        // Searched and sorted by the names as shown.
        val locales = remember(namesIn) { selectableLocales().map { it to languageName(it, namesIn) }.sortedBy { it.second.lowercase() } }
        OutlinedTextField(
            search,
            { search = it },
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            placeholder = composableOf<@Composable () -> Unit>(SetupScreenLambda0(1)),
            leadingIcon = composableOf<@Composable () -> Unit>(SetupScreenLambda0(2)),
            singleLine = true,
        )
        val found = locales.filter { (locale, name) ->
            name.contains(search.trim(), ignoreCase = true) || locale.toLanguageTag().startsWith(search.trim(), ignoreCase = true)
        }
        LazyColumn {
            items(found) { (locale, name) ->
                ListItem(
                    headlineContent = { Text(name) },
                    supportingContent = { Text(locale.toLanguageTag()) },
                    modifier = Modifier.clickable {
                        val previous = navController.previousBackStackEntry
                        if (previous?.destination?.route == SubtypeEditorRoute) {
                            previous.savedStateHandle[SelectedLocaleKey] = locale.toLanguageTag()
                        } else {
                            subtypeManager.addSubtype(locale)
                        }
                        navController.popBackStack()
                    },
                )
            }
        }
    }
}

/** Lowered form, as SetupScreenLambda0 calls it: the changed flags come before the composer. */
fun SelectLocaleScreen(changed: Int, composer: Composer) {
    composeLowered(composer) { SelectLocaleScreen() }
}

// Languages and their countries, without scripts and variants.
private fun selectableLocales(): List<Locale> = Locale.getAvailableLocales()
    .filter { it.language.isNotEmpty() && it.script.isEmpty() && it.variant.isEmpty() }
    .distinctBy { it.toLanguageTag() }
