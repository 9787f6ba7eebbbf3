/*
 * Draws one clip as a card centred in the caller's box, with every action working through shared
 * states. Clearing itemState closes the card. The add action also fills list, calls captureContext
 * with it and sets messageState and expandedState. Pin and delete appear only while toggleState
 * holds true.
 */
package ru.fenlenex.keyboard.ime.clipboard

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.PlaylistAdd
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.ContentPaste
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.R
import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem
import ru.fenlenex.keyboard.ime.clipboard.provider.ItemType
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoAiController

/**
 * The opened clip, over the dimmed history: paste it, pin or unpin it and delete it (only a clip of
 * the history, not the system's current one while the history is off), add its text to "Что
 * выбрано", or close it.
 */
class `ClipboardInputLayoutKt$$ExternalSyntheticLambda6`(
    private val itemState: MutableState<Any?>,
    private val item: ClipboardItem,
    private val clipboardManager: Lazy<*>,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") flag: Boolean,
    private val expandedState: MutableState<Any?>,
    private val list: SnapshotStateList<String>,
    private val messageState: MutableState<Any?>,
    private val toggleState: MutableState<Any?>,
) : (Any?, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composer: Composer, changed: Int) = composeLowered(composer) {
        val manager = clipboardManager as Lazy<ClipboardManager>
        val selectedItem = itemState as MutableState<ClipboardItem?>
        // align needs a BoxScope, so the receiver must be one, or the cast throws.
        with(receiver as BoxScope) {
            // The outer padding keeps the card off the box's edges. The width is capped at 320dp,
            // and the inner padding lies inside the rounded background.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .widthIn(max = 320.dp)
                    .padding(8.dp)
                    .background(MaterialTheme.colorScheme.surfaceContainerHigh, RoundedCornerShape(12.dp))
                    .padding(8.dp),
            ) {
                // A sensitive clip shows a string resource instead of its content, at most three
                // lines.
                Text(
                    text = if (item.isSensitive) context.getString(R.string.clipboard__sensitive_clip_content) else item.stringRepresentation(),
                    modifier = Modifier.padding(8.dp),
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
                // Pasting goes through the same lambda as a tap on a cell.
                PopupAction(Icons.Outlined.ContentPaste, "Вставить", onClick = ClipboardInputLayoutPasteLambda(item, manager, selectedItem))
                // The value is cast to Boolean, so it must be non-null. This state is updated from
                // the history-enabled pref.
                if (toggleState.value as Boolean) {
                    // The label follows the isPinned of the item this instance holds, so it
                    // changes only when a new instance is built with the updated clip.
                    PopupAction(
                        Icons.Outlined.PushPin,
                        if (item.isPinned) "Открепить" else "Закрепить",
                        onClick = ClipboardInputLayoutPinLambda(item, manager, selectedItem),
                    )
                    PopupAction(Icons.Outlined.Delete, "Удалить", onClick = ClipboardInputLayoutDeleteLambda(item, manager, selectedItem))
                }
                // Only a non-sensitive text clip can be added.
                if (item.type == ItemType.TEXT && !item.isSensitive) {
                    PopupAction(Icons.AutoMirrored.Outlined.PlaylistAdd, "Добавить в выбранное") {
                        val text = item.stringRepresentation()
                        // A text already in the list is not added again, and the list keeps its
                        // adding order.
                        if (text !in list) list.add(text)
                        // The whole list is sent on each add, joined by blank lines: for the texts
                        // "a" and "b" that is "a\n\nb".
                        PoluslovoAiController.captureContext(list.joinToString("\n\n"))
                        messageState.value = "Добавлено в выбранное"
                        expandedState.value = true
                        // Clearing the opened clip closes this card after the add.
                        selectedItem.value = null
                    }
                }
                // Closing only clears the opened clip and leaves the history unchanged.
                PopupAction(Icons.Outlined.Close, "Закрыть") { selectedItem.value = null }
            }
        }
    }
}
