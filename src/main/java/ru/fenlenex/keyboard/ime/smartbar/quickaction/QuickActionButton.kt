package ru.fenlenex.keyboard.ime.smartbar.quickaction

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.ime.keyboard.ComputingEvaluator

/** Where a quick action's button sits: in the row, as a tile of the overflow panel, or in the editor. */
enum class QuickActionBarType { INTERACTIVE_BUTTON, INTERACTIVE_TILE, EDITOR_TILE }

/**
 * One quick action. In the row it is a square icon; as a tile it shows its label too. An action
 * run from the overflow panel closes the panel, as the user has chosen; the editor's tiles only
 * show the action, the editor's own buttons move it.
 */
@Composable
fun QuickActionButton(
    quickAction: QuickAction,
    computingEvaluator: ComputingEvaluator,
    modifier: Modifier = Modifier,
    barType: QuickActionBarType = QuickActionBarType.INTERACTIVE_BUTTON,
) {
    val context = LocalContext.current
    val active = quickAction.isActive(computingEvaluator)
    val colors = MaterialTheme.colorScheme
    val clickable = if (barType == QuickActionBarType.EDITOR_TILE) Modifier else Modifier.clickable {
        if (barType == QuickActionBarType.INTERACTIVE_TILE && quickAction != ToggleOverflowPanelAction) overflowPanelVisible.value = false
        quickAction.run(context)
    }
    val shape = RoundedCornerShape(12.dp)
    val background = if (active) Modifier.background(colors.primaryContainer, shape) else Modifier
    if (barType == QuickActionBarType.INTERACTIVE_BUTTON) {
        Box(
            modifier.fillMaxHeight().aspectRatio(1f).padding(4.dp).clip(shape).then(background).then(clickable)
                .semantics { contentDescription = quickAction.label },
            contentAlignment = Alignment.Center,
        ) {
            Icon(quickAction.icon, null, Modifier.size(22.dp))
        }
    } else {
        Column(
            modifier.padding(4.dp).clip(shape).background(if (active) colors.primaryContainer else colors.surfaceContainerHigh).then(clickable).padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(quickAction.icon, null, Modifier.size(22.dp), tint = if (quickAction == NoopAction) Color.Transparent else colors.onSurface)
            Text(quickAction.label, style = MaterialTheme.typography.labelSmall, textAlign = TextAlign.Center, maxLines = 2)
        }
    }
}

// Lowered form, as the row's content calls it; a null argument stands for its default.
@JvmName("QuickActionButtonLowered")
fun QuickActionButton(
    quickAction: QuickAction,
    computingEvaluator: ComputingEvaluator,
    modifier: Modifier?,
    barType: QuickActionBarType?,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    composeLowered(composer) {
        QuickActionButton(quickAction, computingEvaluator, modifier ?: Modifier, barType ?: QuickActionBarType.INTERACTIVE_BUTTON)
    }
}
