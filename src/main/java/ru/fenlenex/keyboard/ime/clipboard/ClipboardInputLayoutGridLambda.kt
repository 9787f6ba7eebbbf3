/*
 * Renders one quick-action tile inside a lazy grid cell. It reads the current action and evaluator
 * from Compose state on each composition, so a change to either recomposes the tile.
 */
package ru.fenlenex.keyboard.ime.clipboard

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import ru.fenlenex.keyboard.ime.keyboard.ComputingEvaluator
import ru.fenlenex.keyboard.ime.smartbar.quickaction.QuickAction
import ru.fenlenex.keyboard.ime.smartbar.quickaction.QuickActionBarType
import ru.fenlenex.keyboard.ime.smartbar.quickaction.QuickActionButton

internal class ClipboardInputLayoutGridLambda(
  private val quickAction: MutableState<QuickAction>,
  private val computingEvaluator: State<ComputingEvaluator>,
) : @Composable
(LazyGridItemScope.() -> Unit) {
  @Composable
  override fun invoke(itemScope: LazyGridItemScope) {
    // with(itemScope) puts LazyGridItemScope in scope, which Modifier.animateItem() needs to
    // animate the tile when grid items move, appear or leave.
    with(itemScope) {
      QuickActionButton(
        quickAction = quickAction.value,
        computingEvaluator = computingEvaluator.value,
        modifier = Modifier.animateItem(),
        barType = QuickActionBarType.EDITOR_TILE,
      )
    }
  }
}
