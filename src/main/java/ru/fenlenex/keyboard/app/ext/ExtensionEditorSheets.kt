package ru.fenlenex.keyboard.app.ext

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import java.io.File
import org.fennetec.lib.compose.FlorisIconButton
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.compose.stringRes
import ru.fenlenex.keyboard.extensionManager
import ru.fenlenex.keyboard.ime.theme.ThemeExtensionEditor
import ru.fenlenex.keyboard.lib.ValidationResult
import ru.fenlenex.keyboard.lib.cache.CacheManager
import ru.fenlenex.keyboard.lib.ext.ExtensionMeta
import ru.fenlenex.keyboard.lib.ext.ExtensionValidation

/** The padding of the extension editor's metadata sheet. */
val MetaDataContentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)

/**
 * One field of the metadata sheet. A required field has a star after its label; its validation
 * message shows under it once [showValidationError] is set. Keywords and maintainers are written
 * one a line, so their fields are not [singleLine].
 */
@Composable
fun EditorSheetTextField(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isRequired: Boolean = false,
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    singleLine: Boolean = true,
    showValidationError: Boolean = false,
    validationResult: ValidationResult? = null,
) {
    val invalid = showValidationError && validationResult is ValidationResult.Invalid
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth().padding(vertical = 4.dp),
        enabled = enabled,
        singleLine = singleLine,
        isError = invalid,
        label = { Text(if (isRequired) "$label *" else label) },
        supportingText = if (invalid) {
            { (validationResult as ValidationResult.Invalid).let { Text(stringRes(it.errorMessageId, *it.args)) } }
        } else null,
    )
}

/**
 * Lowered form, as the metadata sheet (ExtensionEditScreenKt$$ExternalSyntheticLambda20, class 0)
 * calls it: bit n of [default] set means argument n was not given and keeps its default.
 */
@JvmName("EditorSheetTextFieldLowered")
fun EditorSheetTextField(
    modifier: Modifier?,
    enabled: Boolean,
    isRequired: Boolean,
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    singleLine: Boolean,
    showValidationError: Boolean,
    validationResult: ValidationResult?,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    fun given(n: Int) = default and (1 shl n) == 0
    composeLowered(composer) {
        EditorSheetTextField(
            modifier ?: Modifier,
            if (given(1)) enabled else true,
            if (given(2)) isRequired else false,
            value,
            onValueChange,
            label,
            if (given(6)) singleLine else true,
            if (given(7)) showValidationError else false,
            if (given(8)) validationResult else null,
        )
    }
}

/** The metadata the sheet's fields give, with keywords and maintainers one a line. */
fun metaOf(fields: List<String>): ExtensionMeta {
    val (id, version, title, description, keywords, homepage, issueTracker, maintainers, license) = fields
    fun lines(text: String) = text.lines().map(String::trim).filter(String::isNotEmpty)
    return ExtensionMeta(
        id.trim(), version.trim(), title.trim(), description.trim().ifEmpty { null }, lines(keywords).ifEmpty { null },
        homepage.trim().ifEmpty { null }, issueTracker.trim().ifEmpty { null }, lines(maintainers), license.trim(),
    )
}

private operator fun <T> List<T>.component6() = this[5]
private operator fun <T> List<T>.component7() = this[6]
private operator fun <T> List<T>.component8() = this[7]
private operator fun <T> List<T>.component9() = this[8]

/** Whether the metadata passes every check of its sheet. */
fun isMetaValid(meta: ExtensionMeta) = listOf(
    ExtensionValidation.validateId(meta.id),
    ExtensionValidation.validateVersion(meta.version),
    ExtensionValidation.validateTitle(meta.title),
    ExtensionValidation.validateMaintainers(meta.maintainers.joinToString("\n")),
    ExtensionValidation.validateLicense(meta.license),
).all(ValidationResult::isValid)

/**
 * Back in the editor (ExtensionEditScreenLambda41): closes the open sheet; else asks whether to
 * drop the changes, when there are any ([showDiscardDialog]); else leaves.
 */
fun `EditScreen$lambda$0$handleBackPress`(
    workspace: CacheManager.ExtEditorWorkspace,
    navController: NavHostController,
    showDiscardDialog: MutableState<Boolean>,
) {
    when {
        workspace.currentAction != null -> workspace.currentAction = null
        workspace.isModified -> showDiscardDialog.value = true
        else -> navController.popBackStack()
    }
}

/**
 * Saves the extension (ExtensionEditScreenLambda45 ids 0 and 1): with invalid metadata it raises
 * [showInvalidMetaDialog] instead; a new extension may not take the id of an installed one. The
 * extension is written into the workspace and installed from there, then the editor is left.
 * What goes wrong is put in [saveError].
 */
fun `EditScreen$lambda$0$handleSave`(
    editor: ThemeExtensionEditor,
    workspace: CacheManager.ExtEditorWorkspace,
    isCreate: Boolean,
    context: Context,
    navController: NavHostController,
    showInvalidMetaDialog: MutableState<Any?>,
    saveError: MutableState<Any?>,
) {
    val extensionManager by context.extensionManager()
    val meta = editor.meta
    when {
        !isMetaValid(meta) -> showInvalidMetaDialog.value = true
        isCreate && extensionManager.getExtensionById(meta.id) != null ->
            saveError.value = "Расширение с идентификатором ${meta.id} уже есть"
        else -> try {
            workspace.save()
            extensionManager.install(workspace.dir)
            editor.isModified = false
            navController.popBackStack()
        } catch (e: Exception) {
            saveError.value = "Не удалось сохранить: ${e.message}"
        }
    }
}

/**
 * Closes the editor's open sheet, without applying it (ExtensionEditScreenLambda5's close buttons
 * and the metadata sheet's back). The ids only tell the sheets apart.
 */
class ExtensionEditScreenLambda40(
    @JvmField val workspace: CacheManager.ExtEditorWorkspace?,
    @JvmField val id: Int,
) : () -> Unit {
    override fun invoke() {
        workspace?.currentAction = null
    }
}

/** The extensions this one needs, by id: one can be added or removed. */
@Composable
fun ManageDependenciesScreen(workspace: CacheManager.ExtEditorWorkspace) {
    val editor = workspace.editor ?: return
    var newId by remember { mutableStateOf("") }
    val result = ExtensionValidation.validateId(newId)
    if (editor.dependencies.isEmpty()) Text("Зависимостей нет.", Modifier.padding(16.dp))
    for (id in editor.dependencies.toList()) {
        ListItem(
            headlineContent = { Text(id) },
            trailingContent = {
                FlorisIconButton(onClick = { editor.dependencies.remove(id); editor.isModified = true }, icon = Icons.Default.Delete)
            },
        )
    }
    Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(newId, { newId = it }, Modifier.weight(1f), label = { Text("Идентификатор расширения") }, singleLine = true)
        TextButton(
            enabled = result.isValid() && newId !in editor.dependencies,
            onClick = {
                editor.dependencies.add(newId.trim())
                editor.isModified = true
                newId = ""
            },
        ) { Text("Добавить") }
    }
}

/** Lowered form, as ExtensionEditScreenLambda5 id 0 calls it. */
@JvmName("ManageDependenciesScreenLowered")
fun ManageDependenciesScreen(workspace: CacheManager.ExtEditorWorkspace, composer: Composer, changed: Int) {
    composeLowered(composer) { ManageDependenciesScreen(workspace) }
}

/** The files of the extension as it was last saved into the workspace, with their sizes. */
@Composable
fun ExtensionEditFilesScreen(workspace: CacheManager.ExtEditorWorkspace) {
    val files = remember(workspace) {
        workspace.dir.walkTopDown().filter(File::isFile).map { CacheManager.FileInfo(it, it.relativeTo(workspace.dir).path, it.length()) }
            .sortedBy { it.name }.toList()
    }
    if (files.isEmpty()) Text("Файлов пока нет: они появятся при сохранении.", Modifier.padding(16.dp))
    for (file in files) FileInfoView(file)
    if (workspace.isModified) {
        Text("Изменения попадут в файлы при сохранении.", Modifier.padding(16.dp), style = MaterialTheme.typography.bodySmall)
    }
}

/** Lowered form, as ExtensionEditScreenLambda5 id 1 calls it. */
@JvmName("ExtensionEditFilesScreenLowered")
fun ExtensionEditFilesScreen(workspace: CacheManager.ExtEditorWorkspace, composer: Composer, changed: Int) {
    composeLowered(composer) { ExtensionEditFilesScreen(workspace) }
}

/** The route of the extension editor: the id of the extension to change, or of a new one of the kind [create]. */
const val ExtensionEditRoute = "ext/edit/{id}?create={create}"

fun extensionEditRoute(id: String?, create: String?) = "ext/edit/${id ?: "-"}" + if (create != null) "?create=$create" else ""
