/*
 * Shows one installed extension, looked up by id across the extension manager's theme, keyboard
 * and language pack lists. These lists are collected as state, so the screen recomposes when they
 * change. The screen resolves the extension and owns the delete confirmation. The private view
 * draws the metadata, components and action buttons, and raises the confirmation through a shared
 * state. Deleting goes through the extension manager and then leaves the screen.
 */
package ru.fenlenex.keyboard.app.ext

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import org.fennetec.lib.compose.florisVerticalScroll
import ru.fenlenex.keyboard.app.LocalNavController
import ru.fenlenex.keyboard.extensionManager
import ru.fenlenex.keyboard.ime.theme.ThemeExtension
import ru.fenlenex.keyboard.lib.compose.FlorisConfirmDeleteDialog
import ru.fenlenex.keyboard.lib.compose.FlorisScreen
import ru.fenlenex.keyboard.lib.ext.Extension

/** The route of [ExtensionViewScreen]: the extension's id. */
const val ExtensionViewRoute = "ext/view/{id}"

/**
 * Fills the {id} of ExtensionViewRoute; the list screen navigates here with an extension's
 * meta.id.
 */
fun extensionViewRoute(id: String) = "ext/view/$id"

/**
 * One extension: its metadata and components, and what can be done with it: change it in the
 * editor (a theme extension of the user), export it to a file, delete it (not a built-in one).
 */
@Composable
fun ExtensionViewScreen(id: String) = FlorisScreen {
    val context = LocalContext.current
    val navController = LocalNavController.current
    val extensionManager by context.extensionManager()
    val themes by extensionManager.themes.collectAsState()
    val keyboardExtensions by extensionManager.keyboardExtensions.collectAsState()
    val languagePacks by extensionManager.languagePacks.collectAsState()
    // The first match wins, in the order themes, keyboard extensions, language packs: if a theme
    // and a language pack both had id "a", the theme is shown. This is null when no list holds the
    // id.
    val ext = (themes + keyboardExtensions + languagePacks).firstOrNull { it.meta.id == id }
    val confirmDeleteState = remember { mutableStateOf(false) }
    // The same state object goes to ExtensionView, whose delete button sets it; this delegate
    // reads it here to show the dialog.
    var confirmDelete by confirmDeleteState
    title = ext?.meta?.title ?: "Расширение"
    previewFieldVisible = false
    content = {
        if (ext == null) {
            Text("Расширение «$id» не установлено.", Modifier.padding(16.dp))
        } else {
            ExtensionView(ext, navController, confirmDeleteState)
        }
        if (ext != null && confirmDelete) {
            // The dialog needs both the flag and a resolved extension, so it never shows for an id
            // that no list holds. On confirm, the flag is reset first, then the extension is
            // deleted and the screen is left.
            FlorisConfirmDeleteDialog(
                onConfirm = {
                    confirmDelete = false
                    extensionManager.delete(ext)
                    navController.popBackStack()
                },
                onDismiss = { confirmDelete = false },
                text = "Удалить расширение «${ext.meta.title}»?",
            )
        }
    }
}

@Composable
private fun ExtensionView(ext: Extension, navController: NavController, confirmDelete: MutableState<Boolean>) {
    val meta = ext.meta
    Column(Modifier.florisVerticalScroll()) {
        meta.description?.let { Text(it, Modifier.padding(16.dp)) }
        val fields = listOf(
            "Идентификатор" to meta.id,
            "Версия" to meta.version,
            "Авторы" to meta.maintainers.joinToString(", "),
            "Лицензия" to meta.license,
            "Ключевые слова" to meta.keywords?.joinToString(", "),
            "Домашняя страница" to meta.homepage,
            "Сообщить о проблеме" to meta.issueTracker,
            "Зависит от" to ext.dependencies?.joinToString(", "),
        )
        // A value is skipped when it is null or empty. For example, absent keywords or
        // dependencies, or an empty maintainers list that joins to "", show no row.
        for ((label, value) in fields) {
            if (!value.isNullOrEmpty()) ListItem(headlineContent = { Text(value) }, overlineContent = { Text(label) })
        }
        Text("Состав", Modifier.padding(16.dp), style = MaterialTheme.typography.titleSmall)
        for (component in ext.components()) {
            ListItem(headlineContent = { Text(component.label) }, supportingContent = { Text(component.id) })
        }
        FlowRow(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Editing is offered only for a theme extension that is not built in. It opens the
            // editor route with this id and no create kind.
            if (ext is ThemeExtension && !ext.builtIn) {
                Button(onClick = { navController.navigate(extensionEditRoute(ext.meta.id, null)) }) { Text("Изменить") }
            }
            OutlinedButton(onClick = { navController.navigate(extensionExportRoute(ext.meta.id)) }) { Text("Экспортировать") }
            // Only an extension that is not built in gets the delete button. The button only
            // raises the shared flag; the deletion itself happens in the screen's dialog.
            if (!ext.builtIn) {
                OutlinedButton(onClick = { confirmDelete.value = true }) { Text("Удалить") }
            }
        }
    }
}
