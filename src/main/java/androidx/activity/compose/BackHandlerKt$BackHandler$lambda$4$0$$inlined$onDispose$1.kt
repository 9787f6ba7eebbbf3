package androidx.activity.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * App onDispose bodies that the shrinker merged under this name; `$r8$classId` picks the body.
 * Class 15 stops observing the LiveData that it was given.
 */
class `BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Any?,
) : DisposableEffectResult {
    @Suppress("UNCHECKED_CAST")
    override fun dispose() = when (`$r8$classId`) {
        else -> (`f$0` as LiveData<Any?>?)?.removeObserver(`f$1` as Observer<Any?>) ?: Unit
    }
}
