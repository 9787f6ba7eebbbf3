package ru.fenlenex.keyboard.ime.media

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.garroren.jetpref.datastore.model.collectAsState
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.snygg.ui.SnyggButton
import org.fennetec.lib.snygg.ui.SnyggColumn
import org.fennetec.lib.snygg.ui.SnyggRow
import org.fennetec.lib.snygg.ui.SnyggText
import org.json.JSONArray
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.editorInstance
import ru.fenlenex.keyboard.ime.editor.EditorInstance
import ru.fenlenex.keyboard.ime.core.SelectSubtypePanelSyntheticLambda7
import ru.fenlenex.keyboard.ime.keyboard.KeyboardManager
import ru.fenlenex.keyboard.keyboardManager

/**
 * The emoji panel, which the keyboard's mode key opens instead of the keys: the emoji set shipped
 * with the app (assets/emoji/emoji.txt) by group, the recent ones first while the emoji history is
 * on, and a way back to the keys. A tapped emoji goes into the field.
 */
@Composable
fun MediaInputLayout(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val groups = remember {
        context.assets.open("emoji/emoji.txt").bufferedReader().useLines { lines ->
            lines.filter { it.isNotBlank() && !it.startsWith("#") }
                .map { it.substringBefore('\t') to it.substringAfter('\t').split(' ') }
                .toList()
        }
    }
    val editorInstance by remember { context.editorInstance() }
    val emoji = FlorisPreferenceStore.model.emoji
    val historyEnabled by emoji.historyEnabled.collectAsState()
    val historyData by emoji.historyData.collectAsState()
    val recent = recentEmoji(historyData)
    SnyggColumn(elementName = "media-layout", modifier = modifier.fillMaxSize()) {
        MediaHeader(remember { context.keyboardManager() })
        LazyVerticalGrid(columns = GridCells.Adaptive(44.dp), modifier = Modifier.weight(1f)) {
            val sections = if (historyEnabled && recent.isNotEmpty()) listOf("Недавние" to recent) + groups else groups
            for ((name, values) in sections) {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    SnyggText(modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp), text = name)
                }
                items(values) { value ->
                    Box(
                        modifier = Modifier.aspectRatio(1f).clickable { commitEmoji(editorInstance, value) },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(text = value, fontSize = 24.sp, color = MaterialTheme.colorScheme.onSurface)
                    }
                }
            }
        }
    }
}

// Lowered form; a null modifier stands for its default.
@JvmName("MediaInputLayoutLowered")
fun MediaInputLayout(modifier: Modifier?, composer: Composer, changed: Int) {
    composeLowered(composer) { MediaInputLayout(modifier ?: Modifier) }
}

@Composable
private fun MediaHeader(keyboardManager: Lazy<KeyboardManager>) {
    SnyggRow(elementName = "media-header", modifier = Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
        SnyggButton(onClick = SelectSubtypePanelSyntheticLambda7(keyboardManager, 1)) {
            SnyggText(text = "АБВ")
        }
        SnyggText(modifier = Modifier.padding(start = 12.dp), text = "Эмодзи")
    }
}

/** The recent emoji, newest first, as the emoji history pref keeps them: a JSON array; none while it is empty. */
private fun recentEmoji(historyData: String): List<String> {
    val array = runCatching { JSONArray(historyData) }.getOrNull() ?: return emptyList()
    return (0 until array.length()).map(array::getString)
}

/** Puts [value] into the field and, while the emoji history is on, in front of the recent ones. */
private fun commitEmoji(editorInstance: EditorInstance, value: String) {
    editorInstance.commitChar(value)
    val emoji = FlorisPreferenceStore.model.emoji
    if (!emoji.historyEnabled.get()) return
    val recent = listOf(value) + recentEmoji(emoji.historyData.get()).filter { it != value }
    emoji.historyData.set(JSONArray(recent.take(emoji.historyRecentMaxSize.get())).toString())
}
