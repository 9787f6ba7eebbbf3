package ru.fenlenex.keyboard.ime.nlp

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ru.fenlenex.keyboard.ime.keyboard.KeyboardManager

/**
 * A job of the keyboard's resources that the shrunk build merged under this name, which
 * RefreshAiAccessCollector's last kind runs on the IO dispatcher when a list that the resources
 * follow changes: it marks the keyboards computed before as stale, so that they are computed again.
 */
class `NlpManager$6`(
    private val resources: KeyboardManager.KeyboardManagerResources,
    @Suppress("UNUSED_PARAMETER") items: List<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") id: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        resources.anyChangedVersion.value++
        return Unit
    }
}
