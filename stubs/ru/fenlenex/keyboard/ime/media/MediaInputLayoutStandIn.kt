// Stand-in for the file facade `MediaInputLayoutKt`, under which the lowered code calls the emoji
// panel with its composer; Kotlin cannot name a file facade. It hands on to the panel's lowered
// form.
package ru.fenlenex.keyboard.ime.media

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

typealias MediaInputLayoutKt = MediaInputLayoutKtStandIn

object MediaInputLayoutKtStandIn {
    fun MediaInputLayout(modifier: Modifier?, composer: Composer, changed: Int) =
        ru.fenlenex.keyboard.ime.media.MediaInputLayout(modifier, composer, changed)
}
