/*
 * Wraps four composable entry points in one two-argument function, so each can be called later
 * with only a composer and a changed-flag value. The constructor that is used fixes classId and
 * stores the shared state, modifier, colors and flags. invoke casts its first argument to
 * ComposerImpl, dispatches on classId to exactly one call, and returns Unit from every branch.
 */
package androidx.compose.material3

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

class TimePickerSyntheticLambda1 : Function2<Any?, Any?, Any> {
    // Selects which branch of invoke runs.
    val classId: Int
    val state: TimePickerState
    val modifier: Modifier
    val colors: TimePickerColors
    val flags: Int

    /**
     * Fixes classId to 0, which routes invoke to TimePicker.
     */
    constructor(state: TimePickerState, modifier: Modifier, colors: TimePickerColors, flags: Int, extra: Int) {
        classId = 0
        this.state = state
        this.modifier = modifier
        this.colors = colors
        this.flags = flags
    }

    /**
     * Fixes classId to 3. invoke has no case for 3, so it falls into the else branch and calls
     * TimeInputImpl.
     */
    constructor(modifier: Modifier, colors: TimePickerColors, state: TimePickerState, flags: Int) {
        classId = 3
        this.modifier = modifier
        this.colors = colors
        this.state = state
        this.flags = flags
    }

    /**
     * Takes classId as given. This is the only constructor that can reach branches 1 and 2. Any
     * value other than 0, 1 or 2 ends up in the TimeInputImpl branch.
     */
    constructor(modifier: Modifier, state: TimePickerState, colors: TimePickerColors, flags: Int, classId: Int) {
        this.classId = classId
        this.modifier = modifier
        this.state = state
        this.colors = colors
        this.flags = flags
    }

    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        when (classId) {
            0 -> {
                val composer = composerArg as ComposerImpl
                changedArg as Int
                TimePicker(
                    state,
                    modifier,
                    colors,
                    flags,
                    composer,
                    Updater.updateChangedFlags(49)
                )
                return Unit
            }
            1 -> {
                val composer = composerArg as ComposerImpl
                changedArg as Int
                // ORing 1 into flags sets the lowest bit before updateChangedFlags adjusts the
                // value for the callee. Branch 2 and the else branch do the same.
                VerticalPeriodToggle(
                    Updater.updateChangedFlags(flags or 1),
                    colors,
                    state,
                    composer,
                    modifier
                )
                return Unit
            }
            2 -> {
                val composer = composerArg as ComposerImpl
                changedArg as Int
                HorizontalPeriodToggle(
                    Updater.updateChangedFlags(flags or 1),
                    colors,
                    state,
                    composer,
                    modifier
                )
                return Unit
            }
            else -> {
                val composer = composerArg as ComposerImpl
                changedArg as Int
                TimeInputImpl(
                    Updater.updateChangedFlags(flags or 1),
                    colors,
                    state,
                    composer,
                    modifier
                )
                return Unit
            }
        }
    }
}
