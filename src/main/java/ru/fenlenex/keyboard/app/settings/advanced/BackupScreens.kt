package ru.fenlenex.keyboard.app.settings.advanced

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import dev.garroren.jetpref.datastore.runtime.ImportStrategy
import java.io.File
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import org.fennetec.lib.compose.composableOf
import ru.fenlenex.keyboard.PoluslovoPrivacyActivityKtExternalSyntheticLambda11
import ru.fenlenex.keyboard.app.LocalNavController
import ru.fenlenex.keyboard.app.ext.ExtensionEditScreenLambda46
import ru.fenlenex.keyboard.cacheManager
import ru.fenlenex.keyboard.lib.cache.CacheManager
import ru.fenlenex.keyboard.lib.compose.FlorisScreen

/** The route of [BackupScreen]. */
const val BackupRoute = "settings/advanced/backup"

/** The route of [RestoreScreen]. */
const val RestoreRoute = "settings/advanced/restore"

/**
 * Makes a backup: to a file the user picks, or handed to another app through the share sheet
 * (the destination's radio group is PoluslovoPrivacyActivityKtExternalSyntheticLambda11 id 5).
 */
@Composable
fun BackupScreen() = FlorisScreen {
    val context = LocalContext.current
    val navController = LocalNavController.current
    val destination = remember { mutableStateOf<Any?>(Backup.Destination.FILE_SYS) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/zip")) { uri ->
        if (uri != null) {
            val done = runCatching { context.contentResolver.openOutputStream(uri)!!.use { Backup.write(context, it) } }
            Toast.makeText(context, if (done.isSuccess) "Резервная копия сохранена" else "Не удалось сохранить: ${done.exceptionOrNull()?.message}", Toast.LENGTH_LONG).show()
            if (done.isSuccess) navController.popBackStack()
        }
    }
    title = "Резервная копия"
    previewFieldVisible = false
    content {
        Text("В копию войдут настройки, слова моего словаря, действия Полуслова и свои расширения.", Modifier.padding(16.dp))
        Text("Куда сохранить", Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.titleSmall)
        Column(content = composableOf<@Composable ColumnScope.() -> Unit>(PoluslovoPrivacyActivityKtExternalSyntheticLambda11(destination, 5)))
    }
    bottomBar = {
        Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = { navController.popBackStack() }) { Text("Отмена") }
            Button(onClick = {
                if (destination.value == Backup.Destination.FILE_SYS) launcher.launch(Backup.defaultFileName()) else shareBackup(context)
            }) { Text("Создать копию") }
        }
    }
}

/** Writes the backup into the cache and offers it to the apps that take a file. */
private fun shareBackup(context: Context) {
    val file = File(context.cacheDir, "backups/${Backup.defaultFileName()}")
    file.parentFile?.mkdirs()
    file.outputStream().use { Backup.write(context, it) }
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.backup", file)
    val send = Intent(Intent.ACTION_SEND).setType("application/zip").putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(Intent.createChooser(send, "Резервная копия").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Restores a backup the user picks: it is unzipped into a workspace and described, and restored
 * by merging it into what is there or by replacing that (radio group id 6). Leaving drops the
 * workspace (ExtensionEditScreenLambda46, the else id).
 */
@Composable
fun RestoreScreen() = FlorisScreen {
    val context = LocalContext.current
    val navController = LocalNavController.current
    val cacheManager by context.cacheManager()
    // The workspace of the picked backup, or null.
    val workspace = remember { mutableStateOf<Any?>(null) }
    var metadata by remember { mutableStateOf<Backup.Metadata?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    val strategy = remember { mutableStateOf<Any?>(ImportStrategy.Merge) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            (workspace.value as CacheManager.BackupAndRestoreWorkspace?)?.close()
            val next = cacheManager.backupAndRestore()
            try {
                metadata = Backup.readIntoWorkspace(context, next, uri)
                workspace.value = next
                error = null
            } catch (e: Exception) {
                next.close()
                workspace.value = null
                error = "Не удалось прочитать копию: ${e.message}"
            }
        }
    }
    BackHandler { ExtensionEditScreenLambda46(navController, workspace, 2)() }
    DisposableEffect(Unit) { onDispose { (workspace.value as CacheManager.BackupAndRestoreWorkspace?)?.close() } }
    val picked = workspace.value as CacheManager.BackupAndRestoreWorkspace?
    title = "Восстановить из копии"
    previewFieldVisible = false
    content {
        OutlinedButton(onClick = { launcher.launch(arrayOf("application/zip", "application/octet-stream")) }, Modifier.padding(16.dp)) {
            Text("Выбрать файл")
        }
        error?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.error) }
        val meta = metadata
        if (picked != null && meta != null) {
            Text(
                "Копия от ${DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, Locale.forLanguageTag("ru")).format(Date(meta.createdAt))}" +
                    if (meta.extensionIds.isEmpty()) "" else ", расширения: ${meta.extensionIds.joinToString(", ")}",
                Modifier.padding(horizontal = 16.dp),
            )
            Text("Как восстановить", Modifier.padding(16.dp, 16.dp, 16.dp, 0.dp), style = MaterialTheme.typography.titleSmall)
            Column(content = composableOf<@Composable ColumnScope.() -> Unit>(PoluslovoPrivacyActivityKtExternalSyntheticLambda11(strategy, 6)))
        }
    }
    bottomBar = {
        Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = { ExtensionEditScreenLambda46(navController, workspace, 2)() }) { Text("Отмена") }
            Button(
                enabled = picked != null,
                onClick = {
                    try {
                        Backup.restore(context, picked!!, strategy.value as ImportStrategy)
                        Toast.makeText(context, "Восстановлено из копии", Toast.LENGTH_LONG).show()
                        ExtensionEditScreenLambda46(navController, workspace, 2)()
                    } catch (e: Exception) {
                        error = "Не удалось восстановить: ${e.message}"
                    }
                },
            ) { Text("Восстановить") }
        }
    }
}
