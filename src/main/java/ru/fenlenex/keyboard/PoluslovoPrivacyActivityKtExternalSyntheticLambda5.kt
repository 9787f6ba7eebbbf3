/*
 * Single-argument callbacks over a Context and a Boolean state, chosen by classId. Case 0 saves
 * the archive toggle, case 1 refreshes the 24-hour clock flag, and any other value saves the
 * diagnostics toggle. The toggles set state first and then write to SharedPreferences with apply,
 * which saves in the background.
 */
package ru.fenlenex.keyboard

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.runtime.MutableState
import dev.garroren.jetpref.datastore.ui.`LocalTimePickerPreferenceKt$LocalTimePickerPreference$lambda$12$0$$inlined$onPauseOrDispose$1`

// classId selects which of the merged callbacks this instance runs.
public class PoluslovoPrivacyActivityKtExternalSyntheticLambda5(
    val context: Context,
    val state: MutableState<Boolean>,
    val classId: Int,
) : Function1<Any?, Any?> {

    override fun invoke(argument: Any?): Any? {
        when (classId) {
            0 -> {
                val enabled = argument as Boolean
                state.value = enabled
                context.getSharedPreferences("poluslovo_privacy", Context.MODE_PRIVATE).edit()
                    .putBoolean("ai_archive_90d_v1", enabled).apply()
                return Unit
            }
            1 -> {
                // Re-reads the 24-hour setting whenever the screen resumes.
                state.value = DateFormat.is24HourFormat(context)
                // The caller receives this new object as the result, not Unit.
                return `LocalTimePickerPreferenceKt$LocalTimePickerPreference$lambda$12$0$$inlined$onPauseOrDispose$1`()
            }
            else -> {
                val enabled = argument as Boolean
                state.value = enabled
                // Written under the PoluslovoDiagnostics lock, the same one the diagnostics reset
                // in PoluslovoPrivacyActivityKtExternalSyntheticLambda10 holds.
                synchronized(PoluslovoDiagnostics) {
                    context.getSharedPreferences("poluslovo_diagnostics", Context.MODE_PRIVATE).edit()
                        .putBoolean("enabled_v1", enabled).apply()
                }
                return Unit
            }
        }
    }
}
