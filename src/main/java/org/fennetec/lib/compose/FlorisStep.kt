package org.fennetec.lib.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.`TimePickerKt$$ExternalSyntheticLambda38`
import androidx.compose.runtime.`BroadcastFrameClock$$ExternalSyntheticLambda0`
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.dp
import org.fennetec.lib.snygg.ui.SnyggUiLambda

/**
 * Which step of a [FlorisStepLayout] is open. [currentAuto] is the step the screen works out
 * itself (the first one not done yet), [currentManual] the step the user opened by hand, or -1
 * for none, so that the screen's choice shows.
 */
class FlorisStepState(val currentAuto: MutableIntState, val currentManual: MutableIntState) {
    // Nothing worked out yet: no step is open until the screen sets one or the user picks one.
    constructor() : this(mutableIntStateOf(-1), mutableIntStateOf(-1))

    /** The open step: the one picked by hand, else the screen's own. */
    val current: Int
        get() = if (currentManual.intValue != -1) currentManual.intValue else currentAuto.intValue

    companion object {
        // Saved as [auto, manual] (SnyggUiLambda 13) and restored in that order, so that a rotation
        // keeps the step.
        @Suppress("UNCHECKED_CAST")
        val Saver = Saver<FlorisStepState, ArrayList<Int>>(
            save = SnyggUiLambda(13) as SaverScope.(FlorisStepState) -> ArrayList<Int>,
            restore = { FlorisStepState(mutableIntStateOf(it[0]), mutableIntStateOf(it[1])) },
        )
    }
}

/** One step of a [FlorisStepLayout]: [id] is what [FlorisStepState] holds for it. */
class FlorisStep(
    val id: Int,
    val title: String,
    val content: @Composable FlorisStepLayoutScope.() -> Unit,
)

/**
 * Lists the steps by number and title, and shows the content of the open step under its title,
 * beside a guide line. Clicking a title opens that step; clicking the step the screen chose
 * itself drops the user's pick. The open step takes the room left and scrolls inside it, so the
 * layout needs a bounded height, as the content of a FlorisScreen has.
 */
@Composable
fun FlorisStepLayout(stepState: FlorisStepState, steps: List<FlorisStep>, modifier: Modifier = Modifier) {
    Column(modifier) {
        for ((index, step) in steps.withIndex()) {
            val open = step.id == stepState.current
            val colors = MaterialTheme.colorScheme
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { `TimePickerKt$$ExternalSyntheticLambda38`(step.id, 2, stepState).invoke() }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .background(if (open) colors.primary else colors.surfaceVariant, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = (index + 1).toString(),
                        color = if (open) colors.onPrimary else colors.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
                Text(
                    text = step.title,
                    color = if (open) colors.primary else colors.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            if (open) {
                // The content starts where the title does (16 + 24 + 16 dp), beside the guide
                // line.
                val lineColor = colors.onSurface
                val guide = remember(lineColor) { `BroadcastFrameClock$$ExternalSyntheticLambda0`(4, lineColor) }
                Box(Modifier.weight(1f).padding(start = 56.dp).drawBehind(guide)) {
                    Column(Modifier.fillMaxSize().florisVerticalScroll().padding(end = 8.dp)) {
                        FlorisStepLayoutScope(this).(step.content)()
                    }
                }
            }
        }
    }
}

/** The content of an open step: a column, with the step's button. */
class FlorisStepLayoutScope(columnScope: ColumnScope) : ColumnScope by columnScope {
    /** The step's action, at the end of its content. */
    @Composable
    fun StepButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
        Button(onClick = onClick, modifier = modifier.align(Alignment.End).padding(top = 8.dp)) {
            Text(text)
        }
    }

    // Lowered form, for the step button's restart lambda.
    @JvmName("StepButtonLowered")
    fun StepButton(text: String, modifier: Modifier, onClick: () -> Unit, composer: Composer, changed: Int) {
        composeLowered(composer) { StepButton(text, modifier, onClick) }
    }
}
