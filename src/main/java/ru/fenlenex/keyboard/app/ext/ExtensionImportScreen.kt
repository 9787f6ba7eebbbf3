/*
 * Lets the user pick an archive with the system document picker, reads it into a cache workspace
 * and lists its files, then installs the extension it holds from that workspace's directory. All
 * of the screen's state hangs on one remembered result: null before any pick, a failure when
 * reading threw, or the open workspace. The picker callback replaces that result, and the content
 * chooses what to show from it. The install button uses the same workspace and closes it only
 * after a successful install.
 */
package ru.fenlenex.keyboard.app.ext

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ru.fenlenex.keyboard.app.LocalNavController
import ru.fenlenex.keyboard.cacheManager
import ru.fenlenex.keyboard.extensionManager
import ru.fenlenex.keyboard.lib.cache.CacheManager
import ru.fenlenex.keyboard.lib.compose.FlorisScreen

/** The route of [ExtensionImportScreen]. */
const val ExtensionImportRoute = "ext/import"

fun extensionImportRoute() = ExtensionImportRoute

/**
 * Imports an extension from an archive that the user picks: its files are read into a workspace
 * and listed, and "Установить" installs the extension they hold. Going back drops the workspace
 * (ExtensionEditScreenLambda46 id 1).
 */
@Composable
fun ExtensionImportScreen() = FlorisScreen {
    val context = LocalContext.current
    val navController = LocalNavController.current
    val cacheManager by context.cacheManager()
    val extensionManager by context.extensionManager()
    // A Result<ImporterWorkspace>, or null before a file is picked.
    val result = remember { mutableStateOf<Any?>(null) }
    var installError by remember { mutableStateOf<String?>(null) }
    // A cancelled pick gives a null uri and leaves the current result, workspace and error as they
    // were.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            (result.value as Result<*>?)?.getOrNull()?.let { (it as CacheManager.ImporterWorkspace).close() }
            // Any workspace from an earlier pick has been closed by now. The old install error is
            // cleared so it does not show under a different archive.
            installError = null
            // runCatching keeps a read failure as a value, so the content can show its message
            // instead of the callback throwing.
            result.value = runCatching { cacheManager.readFromUriIntoCache(uri) }
        }
    }
    // This is null both before a pick and after a failed read, so the content checks the failure
    // first to tell these apart.
    val workspace = (result.value as Result<*>?)?.getOrNull() as CacheManager.ImporterWorkspace?
    title = "Импорт расширения"
    previewFieldVisible = false
    content = {
        OutlinedButton(onClick = { launcher.launch(arrayOf("application/zip", "application/octet-stream")) }, Modifier.padding(16.dp)) {
            Text("Выбрать файл")
        }
        val failure = (result.value as Result<*>?)?.exceptionOrNull()
        when {
            failure != null -> Text("Не удалось прочитать архив: ${failure.message}", Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error)
            workspace == null -> Text("Выберите архив расширения (.zip с extension.json).", Modifier.padding(horizontal = 16.dp))
            else -> {
                Text(workspace.fileName, Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.titleSmall)
                for (fileInfo in workspace.inputFileInfos) FileInfoView(fileInfo)
                // A workspace can be read without holding an extension. Its files are still
                // listed, and the install button stays disabled.
                if (workspace.ext == null) {
                    Text("В архиве нет расширения: не найден extension.json.", Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error)
                }
            }
        }
        installError?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
    }
    bottomBar = {
        Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = { ExtensionEditScreenLambda46(navController, result, 1)() }) { Text("Отмена") }
            Button(
                enabled = workspace?.ext != null,
                onClick = {
                    try {
                        // The button is enabled only when workspace?.ext is non-null, so the
                        // workspace is set here. It is closed only after install returns. If
                        // install throws, it stays open and listed, and the error shows under it.
                        val ext = extensionManager.install(workspace!!.dir)
                        workspace.close()
                        Toast.makeText(context, "Установлено: ${ext.meta.title}", Toast.LENGTH_SHORT).show()
                        navController.popBackStack()
                    } catch (e: Exception) {
                        installError = "Не удалось установить: ${e.message}"
                    }
                },
            ) { Text("Установить") }
        }
    }
}
