// Stand-in for the facade `OtherScreenKt` of app/settings/advanced/OtherScreen.kt, under which the
// lowered radio groups (PoluslovoPrivacyActivityKtExternalSyntheticLambda11 3, 5, 6) call
// `RadioListItem`; Kotlin cannot name a file facade. It hands on to it.
package ru.fenlenex.keyboard.app.settings.advanced

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

typealias OtherScreenKt = OtherScreenKtStandIn

object OtherScreenKtStandIn {
    fun RadioListItem(onClick: () -> Unit, selected: Boolean, text: String, modifier: Modifier?, composer: Composer, changed: Int, default: Int) =
        ru.fenlenex.keyboard.app.settings.advanced.RadioListItem(onClick, selected, text, modifier, composer, changed, default)
}
