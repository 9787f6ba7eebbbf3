package dev.garroren.jetpref.datastore.ui

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult

/**
 * What the time picker preference's resume effect gives back (PoluslovoPrivacyActivityKt…Lambda5
 * id 1): it has nothing to undo on pause or disposal.
 */
class `LocalTimePickerPreferenceKt$LocalTimePickerPreference$lambda$12$0$$inlined$onPauseOrDispose$1` : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() = Unit
}
