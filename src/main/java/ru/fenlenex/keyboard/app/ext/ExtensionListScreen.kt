package ru.fenlenex.keyboard.app.ext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FileOpen
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.`SliderKt$$ExternalSyntheticLambda1`
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.Thread_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.StateFlow
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.R
import ru.fenlenex.keyboard.ime.theme.ThemeExtension
import ru.fenlenex.keyboard.lib.compose.FlorisScreen
import ru.fenlenex.keyboard.lib.compose.FlorisScreenScopeImpl
import ru.fenlenex.keyboard.lib.ext.Extension
import ru.fenlenex.keyboard.lib.ext.ExtensionManager

/**
 * The kinds of extension that have a list screen: its title, its index in the extension manager,
 * and how a new one is made, where it can be (themes are made in the editor; the others only
 * imported).
 */
enum class ExtensionListScreenType(
    val titleResId: Int,
    val getExtensionIndex: (ExtensionManager) -> StateFlow<List<Extension>>,
    val launchExtensionCreate: ((NavController) -> Unit)?,
) {
    EXT_THEME(R.string.ext__list__themes, { it.themes }, { it.navigate(extensionEditRoute(null, ThemeExtension.SERIAL_TYPE)) }),
    EXT_KEYBOARD(R.string.ext__list__keyboard, { it.keyboardExtensions }, null),
    EXT_LANGUAGEPACK(R.string.ext__list__languagepacks, { it.languagePacks }, null),
}

/** The route of [ExtensionListScreen]: the type's name, and whether an import entry leads the list. */
const val ExtensionListRoute = "ext/list/{type}?showImport={showImport}"

fun extensionListRoute(type: ExtensionListScreenType, showImport: Boolean = true) =
    "ext/list/${type.name}?showImport=$showImport"

/**
 * The installed extensions of one kind, built-in first; a tap opens one. The screen itself is the
 * lowered builder `SliderKt$$ExternalSyntheticLambda1` (class 1), which fills the scope in. It runs
 * as a composable lambda, in a group of its own: when it skips, it skips to the end of that group
 * and not past the screen drawn after it.
 */
@Composable
fun ExtensionListScreen(type: ExtensionListScreenType, showImport: Boolean) {
    val builder = Thread_jvmKt.rememberComposableLambda(-1449207734, `SliderKt$$ExternalSyntheticLambda1`(type, showImport), currentComposer)
    FlorisScreen(composableOf<@Composable FlorisScreenScopeImpl.() -> Unit>(builder))
}

/**
 * The list's content: an entry to import an extension from a file when [showImport] is set, then
 * the extensions of [extensions]. [bottomPadding] (in dp) keeps the last one clear of the
 * "create" button.
 */
class ExtensionListScreenContentLambda(
    private val listState: LazyListState,
    private val bottomPadding: Float,
    private val showImport: Boolean,
    private val navController: NavHostController,
    private val extensions: State<*>,
    private val extensionManager: Lazy<ExtensionManager>,
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) = composeLowered(composer) { Content() }

    @Composable
    private fun Content() {
        @Suppress("UNCHECKED_CAST")
        val list = extensions.value as List<Extension>
        LazyColumn(state = listState, contentPadding = PaddingValues(bottom = bottomPadding.dp)) {
            if (showImport) {
                item {
                    ListItem(
                        headlineContent = { Text("Импортировать из файла") },
                        leadingContent = { Icon(Icons.Default.FileOpen, contentDescription = null) },
                        modifier = Modifier.clickable { navController.navigate(extensionImportRoute()) },
                    )
                }
            }
            if (list.isEmpty()) {
                item { Text("Расширений этого вида пока нет.", Modifier.padding(16.dp)) }
            }
            items(list, key = { it.meta.id }) { ext ->
                ListItem(
                    headlineContent = { Text(ext.meta.title) },
                    supportingContent = {
                        Text(listOfNotNull(ext.meta.id, "версия ${ext.meta.version}", "встроенное".takeIf { ext.builtIn }).joinToString(" · "))
                    },
                    modifier = Modifier.clickable { navController.navigate(extensionViewRoute(ext.meta.id)) },
                )
            }
        }
    }
}
