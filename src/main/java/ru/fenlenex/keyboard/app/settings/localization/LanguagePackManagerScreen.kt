package ru.fenlenex.keyboard.app.settings.localization

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import org.fennetec.lib.compose.FlorisIconButton
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.compose.florisVerticalScroll
import ru.fenlenex.keyboard.app.LocalNavController
import ru.fenlenex.keyboard.app.ext.extensionImportRoute
import ru.fenlenex.keyboard.app.ext.extensionViewRoute
import ru.fenlenex.keyboard.extensionManager
import ru.fenlenex.keyboard.lib.FlorisLocale
import ru.fenlenex.keyboard.lib.compose.FlorisConfirmDeleteDialog
import ru.fenlenex.keyboard.lib.compose.FlorisScreen
import ru.fenlenex.keyboard.lib.ext.LanguagePackExtension

/** What the language pack screen was opened for. */
enum class LanguagePackManagerScreenAction { MANAGE }

/** The route of [LanguagePackManagerScreen]: the action's name. */
const val LanguagePackManagerRoute = "settings/localization/language-packs/{action}"

fun languagePackManagerRoute(action: LanguagePackManagerScreenAction) = "settings/localization/language-packs/${action.name}"

// The dictionary files that the app ships (assets/dictionary), with what each holds.
private val shippedDictionaries = listOf(
    "words.txt" to "Слова русского и английского языков с частотами",
    "casing.txt" to "Написание слов: имена, названия, сокращения",
    "russian_spelling.bin" to "Проверка русского правописания",
)

/**
 * The dictionaries of the keyboard: those the app ships, and the language packs installed as
 * extensions, which can be imported from a file or removed.
 */
@Composable
fun LanguagePackManagerScreen(action: LanguagePackManagerScreenAction) = FlorisScreen {
    val context = LocalContext.current
    val navController = LocalNavController.current
    val extensionManager by context.extensionManager()
    val languagePacks by extensionManager.languagePacks.collectAsState()
    var toDelete by remember { mutableStateOf<LanguagePackExtension?>(null) }
    title = "Языковые пакеты"
    previewFieldVisible = false
    content {
        Column(Modifier.florisVerticalScroll()) {
            Text("Встроенные словари", Modifier.padding(16.dp, 16.dp, 16.dp, 4.dp), style = MaterialTheme.typography.titleSmall)
            val shipped = context.assets.list("dictionary").orEmpty().toSet()
            for ((file, summary) in shippedDictionaries.filter { it.first in shipped }) {
                ListItem(headlineContent = { Text(summary) }, supportingContent = { Text(file) })
            }
            Text("Установленные пакеты", Modifier.padding(16.dp, 16.dp, 16.dp, 4.dp), style = MaterialTheme.typography.titleSmall)
            if (languagePacks.isEmpty()) Text("Пакетов нет.", Modifier.padding(horizontal = 16.dp))
            for (pack in languagePacks) {
                ListItem(
                    headlineContent = { Text(pack.meta.title) },
                    supportingContent = {
                        Text(pack.items.joinToString(", ") { item ->
                            runCatching { FlorisLocale.fromTag(item.locale).displayName() }.getOrDefault(item.locale)
                        }.ifEmpty { pack.meta.id })
                    },
                    trailingContent = {
                        if (!pack.builtIn) FlorisIconButton(onClick = { toDelete = pack }, icon = Icons.Default.Delete)
                    },
                    modifier = Modifier.clickable { navController.navigate(extensionViewRoute(pack.meta.id)) },
                )
            }
            TextButton(onClick = { navController.navigate(extensionImportRoute()) }, Modifier.padding(8.dp)) {
                Text("Импортировать пакет")
            }
        }
        toDelete?.let { pack ->
            FlorisConfirmDeleteDialog(
                onConfirm = {
                    extensionManager.delete(pack)
                    toDelete = null
                },
                onDismiss = { toDelete = null },
                text = "Удалить языковой пакет «${pack.meta.title}»?",
            )
        }
    }
}

/** Lowered form, as PoluslovoLambda id 10 restarts it. */
@JvmName("LanguagePackManagerScreenLowered")
fun LanguagePackManagerScreen(action: LanguagePackManagerScreenAction, composer: Composer, changed: Int) {
    composeLowered(composer) { LanguagePackManagerScreen(action) }
}
