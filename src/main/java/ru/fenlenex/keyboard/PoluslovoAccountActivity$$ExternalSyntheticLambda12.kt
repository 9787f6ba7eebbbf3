package ru.fenlenex.keyboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The click and the content of the account screen's button in PoluslovoAccountActivityLambda7
 * id 0. Nothing in the code builds that button, and nothing tells what its click does or what it
 * says, so both are the plainest: the click does nothing and the content is empty.
 */
class `PoluslovoAccountActivity$$ExternalSyntheticLambda12`(
    columnScope: ColumnScope,
    state0: MutableState<Boolean>,
    state1: MutableState<Boolean>,
    state2: MutableState<Boolean>,
    state3: MutableState<Boolean>,
    state4: MutableState<Boolean>,
    state5: MutableState<Boolean>,
    activity: PoluslovoAccountActivity,
) : () -> Unit {
    override fun invoke() = Unit
}

val ImePerformance.`lambda$222891246`: @Composable RowScope.() -> Unit
    get() = {}
