package ru.fenlenex.keyboard

import androidx.compose.ui.focus.FocusRequester
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The preview page's effect (PoluslovoLambda 1): the text field takes the focus as the page opens,
 * so that the keyboard comes up over it. The continuation and the id are the shrunk build's; the
 * page launches it with neither.
 */
class FlorisImeServiceLaunchLambda(
    private val focusRequester: FocusRequester,
    completion: Continuation<*>?,
    private val id: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusRequester.requestFocus()
    }
}
