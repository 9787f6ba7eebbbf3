/*
 * A full-screen editor for a theme extension. It works on a cache workspace that holds a
 * ThemeExtensionEditor, and the workspace is closed when the screen leaves the composition. The
 * workspace's currentAction picks which sheet shows: metadata, dependencies, files or a new theme.
 * With no sheet open, the screen shows either the theme editor for the chosen theme or the home
 * page. The title, the top actions and the content are all chosen from that same action and theme.
 * The save button, the close button and back are routed through separate handler classes, and the
 * dialogs here are driven by states that those handlers share.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.fenlenex.keyboard.app.ext

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import java.io.File
import org.fennetec.lib.compose.FlorisIconButton
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.compose.florisVerticalScroll
import org.fennetec.lib.snygg.SnyggStylesheet
import ru.fenlenex.keyboard.PoluslovoPrivacyActivityKtExternalSyntheticLambda11
import ru.fenlenex.keyboard.app.LocalNavController
import ru.fenlenex.keyboard.app.settings.advanced.RadioListItem
import ru.fenlenex.keyboard.app.settings.theme.ThemeEditorScreen
import ru.fenlenex.keyboard.cacheManager
import ru.fenlenex.keyboard.extensionManager
import ru.fenlenex.keyboard.themeManager
import ru.fenlenex.keyboard.ime.theme.ThemeComponentEditor
import ru.fenlenex.keyboard.ime.theme.ThemeExtension
import ru.fenlenex.keyboard.ime.theme.ThemeExtensionEditor
import ru.fenlenex.keyboard.lib.cache.CacheManager
import ru.fenlenex.keyboard.lib.cache.CacheManager.EditorAction
import ru.fenlenex.keyboard.lib.compose.FlorisScreen
import ru.fenlenex.keyboard.lib.ext.ExtensionValidation

/**
 * The extension editor: a theme extension of the user (by [id]) or a new one ([create] is then its
 * kind). Its metadata, dependencies and files open in sheets over it; each theme opens in the theme
 * editor. Nothing is kept until "Сохранить"; back with changes asks first.
 */
@Composable
fun ExtensionEditScreen(id: String, create: String) {
    val context = LocalContext.current
    val navController = LocalNavController.current
    val extensionManager by context.extensionManager()
    // Any non-empty create value means a new extension, and id is then not looked up.
    val isCreate = create.isNotEmpty()
    // Remembered with no keys, so the workspace and its editor are built once for the screen's
    // lifetime, even if id or create change.
    val workspace = remember {
        // When editing, id must name an installed extension of the theme kind, or the cast fails.
        val ext = if (isCreate) null else extensionManager.getExtensionById(id) as ThemeExtension
        // The editor is set right after the workspace is made. An existing extension is opened
        // against the workspace's folder, so file edits land in the cache copy.
        context.cacheManager().value.extEditor(ext, extensionManager).also { workspace ->
            workspace.editor = if (ext == null) ThemeExtensionEditor.empty() else ThemeExtensionEditor.of(ext, workspace.dir)
        }
    }
    // Closing the workspace when the screen leaves releases it on every exit path, whether saved
    // or discarded.
    DisposableEffect(workspace) { onDispose { workspace.close() } }
    // Never null here, because the remember block above always sets it.
    val editor = workspace.editor!!
    val showDiscardDialog = remember { mutableStateOf(false) }
    // Typed Any? so it can be shared with the save handler. It is therefore compared with == true
    // below.
    val showInvalidMetaDialog = remember { mutableStateOf<Any?>(false) }
    val saveError = remember { mutableStateOf<Any?>(null) }
    var editingTheme by remember { mutableStateOf<ThemeComponentEditor?>(null) }
    // With no sheet open and a theme in the editor, back returns to the home page. In every other
    // case, back does the same as the close button.
    BackHandler {
        if (workspace.currentAction == null && editingTheme != null) editingTheme = null
        else ExtensionEditScreenLambda41(workspace, navController, showDiscardDialog, 0)()
    }
    FlorisScreen {
        val action = workspace.currentAction
        val theme = editingTheme
        // Branch order matters: an open sheet's title wins over the label of the theme being
        // edited.
        title = when {
            action == EditorAction.ManageMetaData -> "Метаданные"
            action == EditorAction.ManageDependencies -> "Зависимости"
            action == EditorAction.ManageFiles -> "Файлы"
            action == EditorAction.CreateComponent -> "Новая тема"
            theme != null -> theme.label
            isCreate -> "Новое расширение"
            else -> editor.meta.title
        }
        // The preview field and the navigation icon are hidden. Leaving the screen goes through
        // the close button and back instead.
        previewFieldVisible = false
        navigationIconVisible = false
        // The screen scope is captured so the save handler can reach it from the click lambda.
        val screen = this
        actions = {
            if (action == null) {
                // Ids 0 and 1 of the save action do the same.
                TextButton(onClick = { ExtensionEditScreenLambda45(0, context, showInvalidMetaDialog, saveError, navController, editor, workspace, screen, isCreate)() }) {
                    Text("Сохранить")
                }
                // The close button uses the same handler and state as back, so both lead to the
                // same discard dialog.
                FlorisIconButton(onClick = { ExtensionEditScreenLambda41(workspace, navController, showDiscardDialog, 0)() }, icon = Icons.Default.Close)
            }
        }
        content = {
            Column(Modifier.florisVerticalScroll()) {
                // Exactly one of the sheets, the theme editor or the home page fills the column,
                // chosen by the current action.
                when (action) {
                    EditorAction.ManageMetaData -> MetaDataSheet(workspace, editor, isCreate)
                    // The dependencies and files sheets use ids 3 and 4 for their close buttons
                    // and ids 0 and 1 for their bodies.
                    EditorAction.ManageDependencies -> Sheet(workspace, 3) { composableOf<@Composable () -> Unit>(ExtensionEditScreenLambda5(workspace, 0))() }
                    EditorAction.ManageFiles -> Sheet(workspace, 4) { composableOf<@Composable () -> Unit>(ExtensionEditScreenLambda5(workspace, 1))() }
                    // Creating a theme also opens it, because the callback sets editingTheme.
                    EditorAction.CreateComponent -> CreateComponentSheet(workspace, editor) { editingTheme = it }
                    null -> if (theme != null) {
                        // The font list is read from disk on each recomposition of this branch, so
                        // newly added font files show up.
                        ThemeEditorScreen(editor, theme, fontsOf(workspace))
                    } else {
                        EditorHome(workspace, editor) { editingTheme = it }
                    }
                }
            }
        }
    }
    // Shown while the discard state is set, over whatever page is showing. "Остаться" only hides
    // it.
    if (showDiscardDialog.value) {
        AlertDialog(
            onDismissRequest = { showDiscardDialog.value = false },
            confirmButton = {
                @Suppress("UNCHECKED_CAST")
                TextButton(onClick = { ExtensionEditScreenLambda46(navController, showDiscardDialog as MutableState<Any?>, 0)() }) { Text("Не сохранять") }
            },
            dismissButton = { TextButton(onClick = { showDiscardDialog.value = false }) { Text("Остаться") } },
            text = { Text("Изменения не сохранены. Выйти без сохранения?") },
        )
    }
    // "Заполнить" closes the dialog and opens the metadata sheet, so the user lands on the fields
    // that failed.
    if (showInvalidMetaDialog.value == true) {
        AlertDialog(
            onDismissRequest = { showInvalidMetaDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showInvalidMetaDialog.value = false
                    workspace.currentAction = EditorAction.ManageMetaData
                }) { Text("Заполнить") }
            },
            text = { Text("Метаданные расширения не заполнены или заполнены с ошибками.") },
        )
    }
    // A non-null save error is shown as its toString(), and either button clears it.
    saveError.value?.let { error ->
        AlertDialog(
            onDismissRequest = { saveError.value = null },
            confirmButton = { TextButton(onClick = { saveError.value = null }) { Text("Понятно") } },
            text = { Text(error.toString()) },
        )
    }
}

/** Lowered form, as PoluslovoPrivacyActivityKtExternalSyntheticLambda1 (else) calls it through its owner. */
@JvmName("ExtensionEditScreenLowered")
fun ExtensionEditScreen(id: String, create: String, composer: Composer, changed: Int) {
    // The changed flags are not read. The body runs in the given composer.
    composeLowered(composer) { ExtensionEditScreen(id, create) }
}

// The font files of the theme being edited: those in its "fonts" folder.
private fun fontsOf(workspace: CacheManager.ExtEditorWorkspace) =
    File(workspace.dir, "fonts").list().orEmpty().sorted()

/** The editor's main page: the metadata, dependencies and files, and the themes. */
@Composable
private fun EditorHome(workspace: CacheManager.ExtEditorWorkspace, editor: ThemeExtensionEditor, onEditTheme: (ThemeComponentEditor) -> Unit) {
    val meta = editor.meta
    ListItem(
        headlineContent = { Text("Метаданные") },
        supportingContent = { Text(if (meta.id.isEmpty()) "не заполнены" else "${meta.title} · ${meta.id} · версия ${meta.version}") },
        modifier = Modifier.clickable { workspace.currentAction = EditorAction.ManageMetaData },
    )
    ListItem(
        headlineContent = { Text("Зависимости") },
        supportingContent = { Text(editor.dependencies.joinToString(", ").ifEmpty { "нет" }) },
        modifier = Modifier.clickable { workspace.currentAction = EditorAction.ManageDependencies },
    )
    ListItem(
        headlineContent = { Text("Файлы") },
        modifier = Modifier.clickable { workspace.currentAction = EditorAction.ManageFiles },
    )
    Text("Темы", Modifier.padding(16.dp, 16.dp, 16.dp, 4.dp), style = MaterialTheme.typography.titleSmall)
    // The list below is still drawn after this message, and for an empty theme list it adds no
    // rows.
    if (editor.themes.isEmpty()) Text("Тем пока нет.", Modifier.padding(horizontal = 16.dp))
    for (theme in editor.themes) {
        // The subtitle shows day or night and the theme's id.
        ListItem(
            headlineContent = { Text(theme.label) },
            supportingContent = { Text(if (theme.isNightTheme) "ночная · ${theme.id}" else "дневная · ${theme.id}") },
            modifier = Modifier.clickable { onEditTheme(theme) },
        )
    }
    // This only opens the creation sheet. No theme is added until that sheet's button is pressed.
    TextButton(onClick = { workspace.currentAction = EditorAction.CreateComponent }, Modifier.padding(8.dp)) {
        Text("Добавить тему")
    }
}

/** A sheet of the editor: its close button (ExtensionEditScreenLambda5 [closeId]) over its content. */
@Composable
private fun Sheet(workspace: CacheManager.ExtEditorWorkspace, closeId: Int, content: @Composable ColumnScope.() -> Unit) {
    Column {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The close button sits in its own full-width row above the content. Which one it is
            // depends on closeId.
            composableOf<@Composable () -> Unit>(ExtensionEditScreenLambda5(workspace, closeId))()
        }
        content()
    }
}

/**
 * The metadata sheet: its fields are ExtensionEditScreenKt$$ExternalSyntheticLambda20 (class 0),
 * each checked as it is typed. "Применить" takes them into the editor once all are valid; else it
 * shows what is wrong. Closing it drops what was typed.
 */
@Composable
private fun MetaDataSheet(workspace: CacheManager.ExtEditorWorkspace, editor: ThemeExtensionEditor, isCreate: Boolean) {
    val meta = editor.meta
    // Nine text states, copied from meta once and in a fixed order: id, version, title,
    // description, keywords, homepage, issue tracker, maintainers, license. Missing optional
    // values become "", and list values are joined with newlines.
    val fields = remember {
        listOf(
            meta.id, meta.version, meta.title, meta.description.orEmpty(), meta.keywords.orEmpty().joinToString("\n"),
            meta.homepage.orEmpty(), meta.issueTracker.orEmpty(), meta.maintainers.joinToString("\n"), meta.license,
        ).map { mutableStateOf<Any?>(it) }
    }
    val showErrors = remember { mutableStateOf<Any?>(false) }
    // Destructuring covers only the first five. The rest are reached by index: 5 homepage, 6 issue
    // tracker, 7 maintainers, 8 license.
    val (id, version, title, description, keywords) = fields
    val text = { state: MutableState<Any?> -> state.value as String }
    // Validation reruns on every recomposition, so each result follows what is typed. Description,
    // keywords, homepage and issue tracker are not validated.
    val idResult = ExtensionValidation.validateId(text(id))
    val versionResult = ExtensionValidation.validateVersion(text(version))
    val titleResult = ExtensionValidation.validateTitle(text(title))
    val maintainersResult = ExtensionValidation.validateMaintainers(text(fields[7]))
    val licenseResult = ExtensionValidation.validateLicense(text(fields[8]))
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
        composableOf<@Composable () -> Unit>(ExtensionEditScreenLambda5(workspace, 2))()
        Button(onClick = {
            if (listOf(idResult, versionResult, titleResult, maintainersResult, licenseResult).all { it.isValid() }) {
                // The nine strings go to metaOf in the same order they were built in.
                editor.updateMeta(metaOf(fields.map(text)))
                // Clearing the action closes the sheet and returns to the home page.
                workspace.currentAction = null
            } else {
                showErrors.value = true
            }
        }, Modifier.padding(end = 8.dp)) { Text("Применить") }
    }
    // The id of an installed extension stays as it is.
    val sheet = `ExtensionEditScreenKt$$ExternalSyntheticLambda20`(
        workspace, isCreate, id, idResult, version, versionResult, title, titleResult, description, keywords,
        fields[5], fields[6], fields[7], maintainersResult, fields[8], licenseResult, showErrors,
    )
    // The field sheet runs in this column's scope.
    Column { composableOf<@Composable ColumnScope.() -> Unit>(sheet)(this) }
}

/**
 * Adds a theme: its name, day or night, and where it starts from (radio group
 * PoluslovoPrivacyActivityKtExternalSyntheticLambda11 id 3): a copy of an installed theme's
 * stylesheet, or an empty one.
 */
@Composable
private fun CreateComponentSheet(workspace: CacheManager.ExtEditorWorkspace, editor: ThemeExtensionEditor, onCreated: (ThemeComponentEditor) -> Unit) {
    val context = LocalContext.current
    val extensionManager by context.extensionManager()
    val themeManager by context.themeManager()
    // The label starts empty, so the create button starts disabled.
    var label by remember { mutableStateOf("") }
    var night by remember { mutableStateOf(false) }
    val createFrom = remember { mutableStateOf<Any?>(CreateFrom.EXISTING) }
    // The theme choices are read once when the sheet opens. Themes installed while it is open are
    // not offered.
    val choices = remember { themeManager.themeChoices() }
    // The first choice is preselected. With no choices the source is null, and creation falls back
    // to empty rules.
    var source by remember { mutableStateOf(choices.firstOrNull()) }
    Sheet(workspace, 5) {
        OutlinedTextField(label, { label = it }, Modifier.fillMaxWidth().padding(16.dp), label = { Text("Название темы") }, singleLine = true)
        Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Ночная тема", Modifier.weight(1f))
            Switch(night, { night = it })
        }
        // This radio group writes createFrom, and the source list below shows only while it is
        // EXISTING.
        Column(content = composableOf<@Composable ColumnScope.() -> Unit>(PoluslovoPrivacyActivityKtExternalSyntheticLambda11(createFrom, 3)))
        if (createFrom.value == CreateFrom.EXISTING) {
            for (choice in choices) {
                RadioListItem(
                    onClick = { source = choice },
                    selected = choice == source,
                    text = "${choice.second.label} (${choice.first.meta.title})",
                    modifier = Modifier.padding(start = 24.dp),
                )
            }
        }
        // Only enabled for a label with non-blank text, and the label is stored trimmed. The new
        // id is the first "themeN", counting from 1, that no theme here has; for example, with
        // theme1 and theme3 taken it is theme2. The extension's maintainers become the theme's
        // authors, and isModified makes back ask before discarding.
        Button(
            enabled = label.isNotBlank(),
            onClick = {
                val from = source
                val rules = if (createFrom.value == CreateFrom.EXISTING && from != null) {
                    // The source stylesheet is read from its own extension and parsed, and only
                    // its rules are copied. use closes the file even if parsing throws.
                    extensionManager.openFile(from.first, from.second.stylesheetPath()).use { SnyggStylesheet.fromJson(it.readBytes().decodeToString()).rules }
                } else emptyMap()
                val ids = editor.themes.map { it.id }.toSet()
                val themeId = generateSequence(1) { it + 1 }.map { "theme$it" }.first { it !in ids }
                val theme = ThemeComponentEditor(themeId, label.trim(), editor.meta.maintainers, night, rules)
                editor.themes += theme
                editor.isModified = true
                workspace.currentAction = null
                onCreated(theme)
            },
            modifier = Modifier.padding(16.dp),
        ) { Text("Создать") }
    }
}
