package ru.fenlenex.keyboard.ime.smartbar.quickaction

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.TimePickerSyntheticLambda11
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import dev.garroren.jetpref.datastore.model.collectAsState
import org.fennetec.lib.compose.composableOf
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.ime.keyboard.ComputingEvaluator
import ru.fenlenex.keyboard.keyboardManager

/** Whether the panel with the actions that are not in the row is open. */
internal val overflowPanelVisible = mutableStateOf(false)

/** Whether the quick actions' editor is open, in the overflow panel's place. */
internal val editorPanelVisible = mutableStateOf(false)

// The actions that are not in the row, for the overflow panel: those that do not fit in it, then
// those kept out of it. The row sets them as it is laid out.
internal val overflowActions = mutableStateOf(emptyList<QuickAction>())

/** The user's arrangement of the quick actions, read from the settings. */
@Composable
internal fun rememberQuickActionArrangement(): QuickActionArrangement {
    val prefs by FlorisPreferenceStore
    val stored by prefs.smartbar.actionArrangement.collectAsState()
    return remember(stored) { QuickActionArrangement.decode(stored) }
}

/** What the buttons need to know of the keyboard, followed as it changes. */
@Composable
internal fun rememberComputingEvaluator(): State<ComputingEvaluator> {
    val prefs by FlorisPreferenceStore
    val keyboardManager by LocalContext.current.keyboardManager()
    val smartbarEnabled = prefs.smartbar.enabled.collectAsState()
    return remember {
        derivedStateOf {
            ComputingEvaluator(smartbarEnabled.value, keyboardManager.activeState.isIncognitoMode, overflowPanelVisible.value)
        }
    }
}

/**
 * The row of quick actions: square buttons as wide as the row is high, as many of the arranged
 * ones as fit beside the overflow toggle; the toggle opens the panel with the others. With the
 * toggles flipped in the settings it comes first.
 */
@Composable
fun QuickActionsRow(modifier: Modifier = Modifier) {
    val prefs by FlorisPreferenceStore
    val arrangement = rememberQuickActionArrangement()
    val flipToggles = prefs.smartbar.flipToggles.collectAsState()
    val evaluator = rememberComputingEvaluator()
    BoxWithConstraints(modifier) {
        val places = if (maxHeight.value > 0f) (maxWidth / maxHeight).toInt() else 0
        val shown = arrangement.dynamicActions.take(maxOf(0, places - 1))
        val rest = arrangement.dynamicActions.drop(shown.size)
        SideEffect { overflowActions.value = rest + arrangement.hiddenActions }
        // The hub's row content: the actions, with the overflow toggle on the side the settings say.
        Row(Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically, content = composableOf(TimePickerSyntheticLambda11(true, shown, flipToggles, evaluator, 4)))
    }
}
