/*
 * Which form this class draws is fixed by its constructor: classId 0 draws the history grid from
 * historyState, and classId 1 draws only the current clip from primaryClipState. The field the
 * other form needs is left null, so every !! below relies on classId matching the constructor that
 * was used. Each composition remembers a queue of texts to delete that the cells fill. An effect
 * keyed on the queue's size deletes the matching text clips through the manager, empties the queue
 * and posts a message. After that, the image text strip is drawn, then the grid or the single
 * cell.
 */
package ru.fenlenex.keyboard.ime.clipboard

import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import coil3.ImageLoader
import dev.garroren.jetpref.datastore.model.collectAsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.snygg.ui.SnyggBox
import org.fennetec.lib.snygg.ui.SnyggRow
import org.fennetec.lib.snygg.ui.SnyggText
import ru.fenlenex.keyboard.RefreshAiAccessCollector
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem
import ru.fenlenex.keyboard.ime.clipboard.provider.ItemType
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoAiController

/**
 * The clipboard panel's clips, in two forms that the shrunk build merged: the history's grid (in a
 * box; the column count from the prefs) and, while the history is off, the system's current clip
 * alone (in a column). Both start with the image text strip while a snapshot is read or its text is
 * shown. A tap on a clip pastes it, a long press opens it; a text clip's own delete button deletes
 * it (with the history off: clears the system clipboard). The image loader is not used: the cells
 * decode the clips' copies themselves.
 */
class `ClipboardInputLayoutKt$$ExternalSyntheticLambda39` : (Any?, Composer, Int) -> Unit {
    /**
     * Set to 0 by the grid constructor and to 1 by the single-clip one; the deletion effect and
     * invoke choose their source and layout by it.
     */
    private val classId: Int
    /**
     * Null for classId 1, so Grid may only run when classId is 0.
     */
    private val gridState: LazyGridState?
    private val clipboardManager: Lazy<*>
    private val context: Context
    /**
     * Its value is cast to ClipboardHistory when read. It is null for classId 1.
     */
    private val historyState: MutableState<Any?>?
    private val primaryClipState: State<*>?
    private val itemState: MutableState<Any?>
    private val expandedState: MutableState<Any?>
    private val list: SnapshotStateList<String>
    /**
     * Set to a confirmation text after each batch of deletions.
     */
    private val messageState: MutableState<Any?>

    /**
     * Builds the grid form. The image loader builder and the flag are not stored, and
     * primaryClipState stays null.
     */
    constructor(
        @Suppress("UNUSED_PARAMETER") imageLoaderBuilder: ImageLoader.Builder,
        gridState: LazyGridState,
        clipboardManager: Lazy<*>,
        context: Context,
        @Suppress("UNUSED_PARAMETER") flag: Boolean,
        historyState: MutableState<Any?>,
        itemState: MutableState<Any?>,
        expandedState: MutableState<Any?>,
        list: SnapshotStateList<String>,
        messageState: MutableState<Any?>,
    ) {
        classId = 0
        this.gridState = gridState
        this.clipboardManager = clipboardManager
        this.context = context
        this.historyState = historyState
        primaryClipState = null
        this.itemState = itemState
        this.expandedState = expandedState
        this.list = list
        this.messageState = messageState
    }

    /**
     * Builds the single-clip form. The scope, the builder and the flag are not stored, and
     * gridState and historyState stay null.
     */
    constructor(
        @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
        @Suppress("UNUSED_PARAMETER") imageLoaderBuilder: ImageLoader.Builder,
        primaryClipState: State<*>,
        clipboardManager: Lazy<*>,
        itemState: MutableState<Any?>,
        context: Context,
        @Suppress("UNUSED_PARAMETER") flag: Boolean,
        expandedState: MutableState<Any?>,
        list: SnapshotStateList<String>,
        messageState: MutableState<Any?>,
    ) {
        classId = 1
        gridState = null
        this.clipboardManager = clipboardManager
        this.context = context
        historyState = null
        this.primaryClipState = primaryClipState
        this.itemState = itemState
        this.expandedState = expandedState
        this.list = list
        this.messageState = messageState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composer: Composer, changed: Int) = composeLowered(composer) {
        // The cast is unchecked, so a Lazy of another type fails only at the first use of its
        // value.
        val manager = clipboardManager as Lazy<ClipboardManager>
        // The cells' delete buttons queue the texts to delete here.
        val deletionList = remember { mutableStateListOf<String>() }
        // This class neither reads nor writes this state; it only passes it on to the cells.
        val currentlyDeletingEntry = remember { mutableStateOf<String?>(null) }
        // The effect restarts when the size changes: once when a text is queued, and again after
        // clear() sets the size to 0. That second run returns at the empty check.
        LaunchedEffect(deletionList.size) {
            if (deletionList.isEmpty()) return@LaunchedEffect
            // In the single-clip form the source is the current clip, or an empty list when there
            // is none.
            val clips = if (classId == 0) (historyState!!.value as ClipboardHistory).all else listOfNotNull(primaryClipState!!.value as ClipboardItem?)
            // Matching is by text, so every text clip with a queued text is deleted, pinned ones
            // included. Image and video clips never match.
            for (clip in clips.filter { it.type == ItemType.TEXT && it.text in deletionList }) {
                // The first argument is true only in the single-clip form. There, the system
                // clipboard is also cleared when the clip is still its current one.
                manager.value.deleteClip(classId == 1, clip)
            }
            // Emptying the queue changes its size, so the effect runs once more and stops at the
            // empty check.
            deletionList.clear()
            // The message is set even when no clip matched.
            messageState.value = "Удалено из буфера"
        }
        if (classId == 0) {
            // The grid form wraps its content in a Column of its own and ignores the receiver.
            Column {
                ImageTextStrip()
                Grid(manager, deletionList, currentlyDeletingEntry)
            }
        } else {
            // The single-clip form draws into the caller's column, so the receiver must be a
            // ColumnScope, or the cast throws.
            with(receiver as ColumnScope) {
                ImageTextStrip()
                val item = primaryClipState!!.value as ClipboardItem?
                if (item == null) {
                    SnyggText(modifier = Modifier.padding(8.dp), text = "Буфер пуст, а история выключена в настройках")
                } else {
                    Cell(item, manager, false, deletionList, currentlyDeletingEntry)
                }
            }
        }
    }

    @Composable
    private fun ImageTextStrip() {
        val imageText = PoluslovoAiController.ocrText
        val imageId = PoluslovoAiController.ocrStatus
        // The strip shows while ocrStatus holds a value, or while ocrText equals RECOGNIZING_TEXT.
        if (imageId.value != null || imageText.value == RECOGNIZING_TEXT) {
            SnyggRow(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
                ClipboardInputLayoutRowLambda(imageText, imageId).invoke(this)
            }
        }
    }

    @Composable
    private fun Grid(
        manager: Lazy<ClipboardManager>,
        deletionList: SnapshotStateList<String>,
        currentlyDeletingEntry: MutableState<String?>,
    ) {
        val clipboard = FlorisPreferenceStore.model.clipboard
        val portrait = LocalConfiguration.current.orientation != Configuration.ORIENTATION_LANDSCAPE
        // Landscape reads the landscape column pref, and every other orientation reads the
        // portrait one. The collected value recomposes the grid when the pref changes.
        val columns by (if (portrait) clipboard.historyNumGridColumnsPortrait else clipboard.historyNumGridColumnsLandscape).collectAsState()
        // Starts at two fixed columns and restarts whenever the column count changes; the
        // collector below writes each result into value.
        val gridCells by produceState<GridCells>(GridCells.Fixed(2), columns) {
            flowOf(columns).collect(RefreshAiAccessCollector(3, FlowCollector<GridCells> { value = it }))
        }
        // Reading the state here makes each new ClipboardHistory recompose the grid.
        val history = historyState!!.value as ClipboardHistory
        LazyVerticalGrid(columns = gridCells, state = gridState!!, contentPadding = PaddingValues(4.dp)) {
            // Cells are keyed by clip id, so a cell keeps its state when its clip moves. The lazy
            // grid needs these keys to be unique.
            items(history.all, key = { it.id }) { item ->
                Cell(item, manager, true, deletionList, currentlyDeletingEntry)
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun Cell(
        item: ClipboardItem,
        manager: Lazy<ClipboardManager>,
        isScrollable: Boolean,
        deletionList: SnapshotStateList<String>,
        currentlyDeletingEntry: MutableState<String?>,
    ) {
        // Unchecked cast: itemState must hold a ClipboardItem or null.
        @Suppress("UNCHECKED_CAST")
        val selectedItem = itemState as MutableState<ClipboardItem?>
        // The outer 4dp padding lies outside the click area and the inner 8dp inside it. A long
        // press sets the opened clip; a tap pastes through the paste lambda.
        SnyggBox(
            elementName = "clipboard-item",
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth()
                .heightIn(max = 160.dp)
                .combinedClickable(
                    onLongClick = { selectedItem.value = item },
                    onClick = ClipboardInputLayoutPasteLambda(item, manager, selectedItem),
                )
                .padding(8.dp),
        ) {
            val imageText = PoluslovoAiController.ocrText
            // The recognizing flag is derived from ocrText at each composition, and an empty map
            // is passed as the map argument.
            ClipboardInputLayoutItemLambda(
                item, context, imageText.value == RECOGNIZING_TEXT, imageText, PoluslovoAiController.ocrStatus,
                emptyMap(), isScrollable, deletionList, currentlyDeletingEntry,
            ).invoke(this)
        }
    }
}
