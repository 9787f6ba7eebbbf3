package ru.fenlenex.keyboard.ime.media

import androidx.compose.foundation.combinedClickable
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
import org.json.JSONObject
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.editorInstance
import ru.fenlenex.keyboard.ime.editor.EditorInstance
import ru.fenlenex.keyboard.ime.core.SelectSubtypePanelSyntheticLambda7
import ru.fenlenex.keyboard.ime.keyboard.KeyboardManager
import ru.fenlenex.keyboard.keyboardManager

/**
 * The emoji panel, which the keyboard's mode key opens instead of the keys: the emoji set shipped
 * with the app (assets/emoji/emoji.txt) by group, the pinned and the recent ones first while the
 * emoji history is on, and a way back to the keys. A tapped emoji goes into the field; a long press
 * pins it, or unpins a pinned one.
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
    val history = listOf("Закреплённые" to emojiHistory(historyData, pinned = true), "Недавние" to emojiHistory(historyData, pinned = false))
    SnyggColumn(elementName = "media-layout", modifier = modifier.fillMaxSize()) {
        MediaHeader(remember { context.keyboardManager() })
        LazyVerticalGrid(columns = GridCells.Adaptive(44.dp), modifier = Modifier.weight(1f)) {
            for ((name, values) in history.filter { historyEnabled && it.second.isNotEmpty() } + groups) {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    SnyggText(modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp), text = name)
                }
                items(values) { value ->
                    Box(
                        modifier = Modifier.aspectRatio(1f).combinedClickable(onLongClick = { togglePinned(value) }) { commitEmoji(editorInstance, value) },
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

/**
 * The pinned or the recent emoji, newest first, as the emoji history pref keeps them: a JSON object
 * with the two arrays; none while it is empty.
 */
internal fun emojiHistory(historyData: String, pinned: Boolean): List<String> {
    val array = runCatching { JSONObject(historyData).getJSONArray(historyKey(pinned)) }.getOrNull() ?: return emptyList()
    return (0 until array.length()).map(array::getString)
}

/** Keeps [values] as the pinned or the recent emoji, at most as many as the settings say. */
internal fun setEmojiHistory(pinned: Boolean, values: List<String>) {
    val emoji = FlorisPreferenceStore.model.emoji
    val maxSize = if (pinned) emoji.historyPinnedMaxSize.get() else emoji.historyRecentMaxSize.get()
    val history = runCatching { JSONObject(emoji.historyData.get()) }.getOrElse { JSONObject() }
    emoji.historyData.set(history.put(historyKey(pinned), JSONArray(values.take(maxSize))).toString())
}

private fun historyKey(pinned: Boolean) = if (pinned) "pinned" else "recent"

/** Puts [value] into the field and, while the emoji history is on, in front of the recent ones. */
private fun commitEmoji(editorInstance: EditorInstance, value: String) {
    editorInstance.commitChar(value)
    val emoji = FlorisPreferenceStore.model.emoji
    if (!emoji.historyEnabled.get()) return
    setEmojiHistory(pinned = false, listOf(value) + emojiHistory(emoji.historyData.get(), pinned = false).filter { it != value })
}

/** While the emoji history is on, pins [value] in front of the pinned ones, or unpins it if it is pinned. */
private fun togglePinned(value: String) {
    val emoji = FlorisPreferenceStore.model.emoji
    if (!emoji.historyEnabled.get()) return
    val pinned = emojiHistory(emoji.historyData.get(), pinned = true)
    setEmojiHistory(pinned = true, if (value in pinned) pinned - value else listOf(value) + pinned)
}
