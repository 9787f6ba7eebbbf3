package ru.fenlenex.keyboard.app.setup

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.fennetec.lib.compose.FlorisStepLayoutScope
import ru.fenlenex.keyboard.app.FlorisPreferenceStore

/**
 * The notification step's second button, launched by SetupScreenLambda14: kind 0 skips the
 * request ("Пропустить"), and any other kind asks again after a skip or a refusal ("Спросить
 * снова"). The stored answer moves the wizard on or back to the step. [completion] is the shrunk
 * build's slot of a suspend lambda; launch gives the coroutine its own, so it is always null.
 */
class SetupStepsCoroutine(
    private val stepsScope: FlorisStepLayoutScope,
    private val completion: Continuation<Unit>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val prefs by FlorisPreferenceStore
        val state = if (kind == 0) NotificationPermissionState.SKIPPED else NotificationPermissionState.NOT_SET
        prefs.internal.notificationPermissionState.set(state)
    }
}
