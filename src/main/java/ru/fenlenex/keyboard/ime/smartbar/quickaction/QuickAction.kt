package ru.fenlenex.keyboard.ime.smartbar.quickaction

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * The smartbar's quick actions, as far as their callers name them yet (TimePickerSyntheticLambda11
 * id 4, the quick actions editor). They come whole with the Smartbar issue.
 */
abstract class QuickAction {
    /** The empty place in the editor. */
    object Noop : QuickAction()
}

/** The button that opens and closes the quick actions' overflow panel. */
object ToggleOverflowPanelAction : QuickAction()

// A quick action's key, in the lowered form the smartbar row calls it. Its body comes with the
// Smartbar issue; until then it draws nothing.
fun QuickActionButton(action: QuickAction, evaluator: Any?, modifier: Modifier?, p3: Any?, composer: Composer, changed: Int, default: Int) = Unit
