/*
 * Zero-argument actions that act on a Context and write a Boolean MutableState, chosen by classId.
 * Case 0 wipes the stored diagnostics and sets the state true. Case 1 opens the system
 * user-dictionary settings and sets it false. Case 2 stores the result of Okio.isFennetecEnabled,
 * and any other value stores whether this keyboard is the active input method. Every branch ends
 * by writing state.value.
 */
package ru.fenlenex.keyboard

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlin.text.RegexKt
import okio.Okio
import org.fennetec.lib.android.AndroidSettings

// classId selects which of the merged actions this instance runs.
public class PoluslovoPrivacyActivityKtExternalSyntheticLambda10(
    val context: Context,
    val state: MutableState<Boolean>,
    val classId: Int,
) : Function0<Unit> {

    /**
     * Builds the same instance as the primary constructor, with state and context given in swapped
     * order.
     */
    constructor(state: MutableState<Boolean>, context: Context, classId: Int) : this(context, state, classId)

    override fun invoke() {
        when (classId) {
            0 -> {
                // The PoluslovoDiagnostics lock clears the metrics, resets both flags and removes
                // the stored aggregates as one step against other code locking the same object,
                // such as the enabled write in PoluslovoPrivacyActivityKtExternalSyntheticLambda5.
                synchronized(PoluslovoDiagnostics) {
                    PoluslovoDiagnostics.metrics.clear()
                    PoluslovoDiagnostics.loaded = true
                    PoluslovoDiagnostics.dirty = false
                    context.getSharedPreferences("poluslovo_diagnostics", Context.MODE_PRIVATE).edit().remove("aggregates_v1").apply()
                }
                state.value = true
            }
            1 -> {
                try {
                    val intent = Intent()
                    intent.setAction(Settings.ACTION_USER_DICTIONARY_SETTINGS)
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, e.localizedMessage, Toast.LENGTH_LONG).show()
                }
                state.value = false
            }
            2 -> state.value = Okio.isFennetecEnabled(context)
            else -> {
                // Checks whether this keyboard is the currently selected input method.
                var selected = false
                // API 34 and up asks InputMethodManager for the current method's package. Older
                // versions parse the secure default_input_method setting and require both this
                // app's package and the FlorisImeService class name.
                if (Build.VERSION.SDK_INT >= 34) {
                    val manager = RegexKt.systemServiceOrNull(context, InputMethodManager::class) as InputMethodManager?
                    val packageName = manager?.currentInputMethodInfo?.packageName
                    selected = packageName == "ru.fenlenex.keyboard"
                } else {
                    val defaultInputMethod = AndroidSettings.Secure.getString(context, "default_input_method")
                    if (defaultInputMethod != null) {
                        val name = ComponentName.unflattenFromString(defaultInputMethod)
                        if (name != null && name.packageName == context.packageName &&
                            name.className == "ru.fenlenex.keyboard.FlorisImeService"
                        ) {
                            selected = true
                        }
                    }
                }
                state.value = selected
            }
        }
    }
}
