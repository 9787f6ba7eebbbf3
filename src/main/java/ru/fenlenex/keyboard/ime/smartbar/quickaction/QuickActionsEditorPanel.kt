/*
 * Shows and edits the stored quick-action arrangement. The panel reads it through
 * rememberQuickActionArrangement and lists three sections: the sticky action, the row's actions in
 * order, and the hidden ones, each as a display-only tile from EditorRow. Every button builds a
 * new QuickActionArrangement from the current one and passes it to save. The change reaches the
 * screen only once the setting is stored and collected again, which recomposes the panel with the
 * newly decoded value. The done button only clears editorPanelVisible, a flag also read by the
 * overflow panel and the row.
 */
package ru.fenlenex.keyboard.ime.smartbar.quickaction

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.compose.stringRes
import ru.fenlenex.keyboard.R
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.ime.keyboard.ComputingEvaluator
import ru.fenlenex.keyboard.ime.smartbar.SmartbarLambda

/** The editor's place for "no sticky action". */
val NoopAction: QuickAction = QuickAction.Noop()

/** The key of an action in the editor's list; the place of "no action" has none. */
fun quickActionsEditorPanelKeyOf(action: QuickAction): Any? = action.id.takeIf { action != NoopAction }

/**
 * The quick actions' editor: the sticky action beside the suggestions, the row's actions in their
 * order and those kept out of the row (in the overflow panel only). Each can be moved up or down,
 * taken out of the row or put back, or made the sticky one; every change is stored in
 * smartbar.actionArrangement at once.
 */
@Composable
fun QuickActionsEditorPanel() {
    val prefs by FlorisPreferenceStore
    // Decoded again whenever the stored string changes, so every list below, and every edit made
    // from them, starts from the value last written.
    val arrangement = rememberQuickActionArrangement()
    // Read by delegation, so each recomposition passes the current evaluator to the tiles, which
    // use it to decide their active highlight.
    val evaluator by rememberComputingEvaluator()
    // The whole arrangement is encoded and stored, so each edit rewrites all three parts at once;
    // moving one row action still stores the sticky and hidden lists unchanged.
    fun save(changed: QuickActionArrangement) = prefs.smartbar.actionArrangement.set(changed.encode())
    // These values belong to this composition, and the button lambdas capture them, so a click
    // computes its change from the lists on screen.
    val sticky = arrangement.stickyAction
    val dynamic = arrangement.dynamicActions
    val hidden = arrangement.hiddenActions
    // The old sticky action goes back to the row when another takes its place.
    fun unpinned() = if (sticky == NoopAction) emptyList() else listOf(sticky)
    Column(Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceContainer)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Быстрые действия", Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
            // Edits are already stored when each button is pressed, so closing only clears the
            // shared flag; there is nothing left to commit.
            TextButton({ editorPanelVisible.value = false }) { Text("Готово") }
        }
        // The height is capped at 240dp; beyond that the list scrolls.
        LazyColumn(Modifier.fillMaxWidth().heightIn(max = 240.dp)) {
            // The "n" argument is 1 when there is a sticky action and 0 for NoopAction, so the
            // string resource can word the header for either case.
            item { Subheader(stringRes(R.string.quick_actions_editor__subheader_sticky_action, "n" to if (sticky != NoopAction) 1 else 0)) }
            item {
                // With no sticky action the NoopAction tile is shown, which QuickActionButton
                // draws with a transparent icon, and no button beside it.
                EditorRow(sticky, evaluator) {
                    // Unpinning puts the old sticky action at the head of the row, e.g. sticky A
                    // with row [B, C] becomes NoopAction with row [A, B, C].
                    if (sticky != NoopAction) EditorButton(Icons.Filled.PushPin, "Открепить") { save(arrangement.copy(stickyAction = NoopAction, dynamicActions = listOf(sticky) + dynamic)) }
                }
            }
            item { Subheader("В ряду") }
            // The item keys come from a SmartbarLambda cast to the key type itemsIndexed expects;
            // the cast is unchecked, hence the suppression.
            @Suppress("UNCHECKED_CAST")
            itemsIndexed(dynamic, key = SmartbarLambda(16) as (Int, QuickAction) -> Any) { index, action ->
                EditorRow(action, evaluator) {
                    // Disabled at index 0. Otherwise removeAt(index) takes the action out and
                    // add(index - 1) puts it back one slot earlier, e.g. [A, B, C] at index 2
                    // gives [A, C, B].
                    EditorButton(Icons.Filled.KeyboardArrowUp, "Выше", index > 0) {
                        save(arrangement.copy(dynamicActions = dynamic.toMutableList().apply { add(index - 1, removeAt(index)) }))
                    }
                    // Disabled on the last item. After removeAt(index) the list is one shorter, so
                    // add(index + 1) lands the action one place later, e.g. [A, B, C] at index 0
                    // gives [B, A, C].
                    EditorButton(Icons.Filled.KeyboardArrowDown, "Ниже", index < dynamic.lastIndex) {
                        save(arrangement.copy(dynamicActions = dynamic.toMutableList().apply { add(index + 1, removeAt(index)) }))
                    }
                    EditorButton(Icons.Filled.PushPin, "Закрепить") {
                        // The action becomes sticky and leaves the row; the previous sticky
                        // action, if any, goes first in the row and the hidden list is kept. For
                        // example, sticky A with row [B, C], pinning C gives sticky C with row [A,
                        // B].
                        save(QuickActionArrangement(action, unpinned() + (dynamic - action), hidden))
                    }
                    EditorButton(Icons.Filled.VisibilityOff, "Убрать из ряда") {
                        // The action leaves the row and goes to the end of the hidden list.
                        save(arrangement.copy(dynamicActions = dynamic - action, hiddenActions = hidden + action))
                    }
                }
            }
            item { Subheader("Только в «Ещё»") }
            @Suppress("UNCHECKED_CAST")
            itemsIndexed(hidden, key = SmartbarLambda(17) as (Int, QuickAction) -> Any) { _, action ->
                EditorRow(action, evaluator) {
                    EditorButton(Icons.Filled.Visibility, "Вернуть в ряд") {
                        // A restored action is appended to the end of the row, not returned to its
                        // former place.
                        save(arrangement.copy(dynamicActions = dynamic + action, hiddenActions = hidden - action))
                    }
                }
            }
        }
    }
}

@Composable
private fun EditorRow(action: QuickAction, evaluator: ComputingEvaluator, buttons: @Composable () -> Unit) {
    // The tile has a fixed 96dp width, and the weighted spacer pushes the buttons to the row's
    // end.
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        QuickActionButton(action, evaluator, Modifier.width(96.dp), QuickActionBarType.EDITOR_TILE)
        Spacer(Modifier.weight(1f))
        buttons()
    }
}

@Composable
private fun EditorButton(icon: ImageVector, label: String, enabled: Boolean = true, onClick: () -> Unit) {
    // The label becomes the icon's content description; when enabled is false the button cannot be
    // clicked.
    IconButton(onClick, enabled = enabled) { Icon(icon, label) }
}

/** A section's title in the editor. */
@Composable
fun Subheader(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelLarge)
}

// Lowered form, as SmartbarLambda 18 calls it: the changed flags come before the composer.
@JvmName("QuickActionsEditorPanelLowered")
fun QuickActionsEditorPanel(changed: Int, composer: Composer) = composeLowered(composer) { QuickActionsEditorPanel() }
