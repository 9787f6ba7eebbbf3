package ru.fenlenex.keyboard.app

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * App semantics lambdas that the shrunk build keeps under this name; [classId] picks the body.
 * Class 15 names the switch of the diagnostics card (TimePickerSyntheticLambda11 id 1), whose
 * title is a separate text.
 */
class RoutesSyntheticLambda2(private val classId: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = "Техническая диагностика"
    }
}
