package ru.fenlenex.keyboard.ime.nlp

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ru.fenlenex.keyboard.ime.keyboard.KeyboardManager

/**
 * The NLP work on new clipboard entries, with the keyboard's resources (RefreshAiAccessCollector
 * else). Nothing collects with that kind, and the code tells no more of the work, so it does none.
 */
class `NlpManager$6`(
    private val resources: KeyboardManager.KeyboardManagerResources,
    private val clips: List<*>,
    completion: Continuation<*>?,
    private val id: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = Unit
}
