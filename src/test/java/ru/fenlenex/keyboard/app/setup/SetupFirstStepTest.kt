/*
 * Checks which setup step opens first for each combination of keyboard enabled, keyboard selected
 * and notification permission state. firstStep builds the step state through SetupScreenLambda1
 * and returns its automatic step. Before returning, it asserts that no manual step is set.
 */
package ru.fenlenex.keyboard.app.setup

import org.fennetec.lib.compose.FlorisStepState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SetupFirstStepTest {
    private fun firstStep(enabled: Boolean, selected: Boolean, notifications: NotificationPermissionState): Int {
        val state = SetupScreenLambda1(enabled, selected, notifications).invoke() as FlorisStepState
        // The manual step must be -1 here, so the returned value reflects the automatic choice
        // alone.
        assertEquals(-1, state.currentManual.intValue)
        return state.currentAuto.intValue
    }

    @Test
    fun theFirstStepIsTheFirstOneNotDone() {
        // Enabling outranks selecting: while the keyboard is not enabled, the selection never
        // moves the start past step 1.
        assertEquals(1, firstStep(enabled = false, selected = false, NotificationPermissionState.NOT_SET))
        assertEquals(1, firstStep(enabled = false, selected = true, NotificationPermissionState.NOT_SET))
        assertEquals(2, firstStep(enabled = true, selected = false, NotificationPermissionState.NOT_SET))
        // Robolectric runs SDK 35, where notifications need asking for.
        assertEquals(3, firstStep(enabled = true, selected = true, NotificationPermissionState.NOT_SET))
        assertEquals(4, firstStep(enabled = true, selected = true, NotificationPermissionState.SKIPPED))
    }
}
