package ru.fenlenex.keyboard.ime.smartbar.quickaction

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import org.fennetec.lib.compose.composeLowered

/**
 * The panel that the row's overflow toggle opens: the actions that are not in the row (those that
 * do not fit in it, then those kept out of it), as tiles, and a tile that opens the editor in the
 * panel's place.
 */
@Composable
fun QuickActionsOverflowPanel() {
    val evaluator by rememberComputingEvaluator()
    val actions by overflowActions
    LazyVerticalGrid(
        GridCells.Adaptive(88.dp),
        Modifier.fillMaxWidth().heightIn(max = 240.dp).background(MaterialTheme.colorScheme.surfaceContainer).padding(4.dp),
    ) {
        items(actions) { action -> QuickActionButton(action, evaluator, barType = QuickActionBarType.INTERACTIVE_TILE) }
        item {
            Column(
                Modifier.padding(4.dp).clip(RoundedCornerShape(12.dp)).background(MaterialTheme.colorScheme.surfaceContainerHigh)
                    .clickable { overflowPanelVisible.value = false; editorPanelVisible.value = true }.padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(Icons.Filled.Edit, null, Modifier.size(22.dp))
                Text("Изменить", style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

// Lowered form, as SmartbarLambda 19 calls it: the changed flags come before the composer.
@JvmName("QuickActionsOverflowPanelLowered")
fun QuickActionsOverflowPanel(changed: Int, composer: Composer) = composeLowered(composer) { QuickActionsOverflowPanel() }
