package ru.fenlenex.keyboard.app.ext

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import dev.garroren.compose.tooltip.TooltipLambda1
import ru.fenlenex.keyboard.app.LocalNavController
import ru.fenlenex.keyboard.extensionManager
import ru.fenlenex.keyboard.lib.compose.FlorisScreen
import ru.fenlenex.keyboard.lib.ext.ExtensionManager

/** The route of [ExtensionExportScreen]: the extension's id. */
const val ExtensionExportRoute = "ext/export/{id}"

fun extensionExportRoute(id: String) = "ext/export/$id"

/**
 * Exports an extension: asks at once where to save its archive, writes it there and goes back
 * (TooltipLambda1 id 6). Going back from the file picker leaves the screen as well.
 */
@Composable
fun ExtensionExportScreen(id: String) = FlorisScreen {
    val context = LocalContext.current
    val navController = LocalNavController.current
    val extensionManager = context.extensionManager()
    val ext = extensionManager.value.getExtensionById(id)
    val scope = rememberCoroutineScope()
    title = "Экспорт"
    previewFieldVisible = false
    @Suppress("UNCHECKED_CAST")
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/zip"),
        TooltipLambda1(navController, scope, ext, extensionManager, context, 6) as (Uri?) -> Unit,
    )
    LaunchedEffect(ext) {
        if (ext != null) launcher.launch(ExtensionManager.archiveName(ext)) else navController.popBackStack()
    }
    content = {
        Text("Выберите, куда сохранить «${ext?.meta?.title}».", Modifier.padding(16.dp))
    }
}
