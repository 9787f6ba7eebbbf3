/*
 * On invoke, starts a coroutine in the given scope running SetupStepsCoroutine on the step layout
 * scope. classId 0 passes 0 as the coroutine's last argument, and every other id passes 1.
 */
package ru.fenlenex.keyboard.app.setup

import org.fennetec.lib.compose.FlorisStepLayoutScope
import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SetupScreenLambda14(
  private val coroutineScope: CoroutineScope,
  private val stepsScope: FlorisStepLayoutScope,
  private val classId: Int,
) : Function0<Unit> {
  override fun invoke() {
    when (classId) {
      0 -> {
        // launch returns at once and the coroutine runs later, so invoke does not wait for it to
        // finish.
        coroutineScope.launch(block = SetupStepsCoroutine(stepsScope, null, 0))
      }
      else -> {
        coroutineScope.launch(block = SetupStepsCoroutine(stepsScope, null, 1))
      }
    }
  }
}
