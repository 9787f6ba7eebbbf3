package ru.fenlenex.keyboard

import android.inputmethodservice.InputMethodService
import java.lang.ref.WeakReference

/**
 * The running input method service, for code outside it that works on its editor (AI actions,
 * dictation, glide typing). The service sets itself when it starts and clears itself when it ends;
 * the reference is weak, so a missed clear never keeps a finished service alive.
 */
object FlorisImeServiceReference {
    @Volatile private var reference = WeakReference<InputMethodService>(null)

    fun set(service: InputMethodService?) {
        reference = WeakReference(service)
    }

    fun get(): InputMethodService? = reference.get()
}
