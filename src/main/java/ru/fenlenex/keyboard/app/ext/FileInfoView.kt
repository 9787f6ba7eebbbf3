package ru.fenlenex.keyboard.app.ext

import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.lib.cache.CacheManager

/** A file of a workspace: its path and size, and the extension it describes if it is an `extension.json`. */
@Composable
fun FileInfoView(fileInfo: CacheManager.FileInfo) {
    val ext = fileInfo.ext
    ListItem(
        headlineContent = { Text(fileInfo.name) },
        supportingContent = {
            Text(if (ext != null) "${ext.meta.title} (${ext.meta.id}), версия ${ext.meta.version}" else "${fileInfo.size} байт")
        },
    )
}

/** Lowered form, as PoluslovoLambda id 7 restarts it. */
@JvmName("FileInfoViewLowered")
fun FileInfoView(fileInfo: CacheManager.FileInfo, composer: Composer, changed: Int) {
    composeLowered(composer) { FileInfoView(fileInfo) }
}
