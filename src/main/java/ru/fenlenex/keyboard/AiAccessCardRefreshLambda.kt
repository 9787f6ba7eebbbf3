@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package ru.fenlenex.keyboard

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.UpdaterStandIn as Updater

/**
 * Restart lambda for RefreshAiAccess, re-invoked with the captured callback; kind is not read.
 */
class AiAccessCardRefreshLambda(
    private val changedFlags: Int,
    private val kind: Int,
    private val callback: () -> Unit,
) : (ComposerImpl, Int) -> Unit {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        // Bit 0 is always set on the stored flags, and the incoming changed value is ignored.
        val newChanged = Updater.updateChangedFlags(changedFlags or 0x1)
        ImePerformance.RefreshAiAccess(callback, composer, newChanged)
    }
}
