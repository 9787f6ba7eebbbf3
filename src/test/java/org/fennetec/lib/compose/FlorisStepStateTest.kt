/*
 * Checks that FlorisStepState.Saver round-trips a step state: both counters come back with their
 * values, and the derived current step reads 3.
 */
package org.fennetec.lib.compose

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.SaverScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlorisStepStateTest {
    @Test
    fun aSavedStateComesBackWithBothSteps() {
        val state = FlorisStepState(mutableIntStateOf(2), mutableIntStateOf(3))
        // The SaverScope lambda answers true for every value, so no part of the state is refused
        // as unsaveable.
        val saved = with(FlorisStepState.Saver) { SaverScope { true }.save(state) }!!
        val restored = FlorisStepState.Saver.restore(saved)!!
        assertEquals(2, restored.currentAuto.intValue)
        assertEquals(3, restored.currentManual.intValue)
        assertEquals(3, restored.current)
    }
}
