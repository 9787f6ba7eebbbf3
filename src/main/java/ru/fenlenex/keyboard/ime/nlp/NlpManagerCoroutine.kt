package ru.fenlenex.keyboard.ime.nlp

import androidx.compose.ui.unit.LayoutDirection
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The NLP effect that PoluslovoLambda (21) launches for each layout direction. Nothing builds
 * that lambda, and the code tells no more of the work, so it does nothing.
 */
class NlpManagerCoroutine(
    private val direction: LayoutDirection,
    private val lazy: Lazy<*>,
    completion: Continuation<*>?,
    private val id: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = Unit
}
