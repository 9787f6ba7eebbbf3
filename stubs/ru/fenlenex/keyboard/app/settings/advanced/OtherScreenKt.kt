// Stand-in for the owner `OtherScreenKt` under which the lowered code calls the advanced settings'
// `RadioListItem(onClick, selected, text, modifier, composer, changed, default)`
// (PoluslovoPrivacyActivityKt…Lambda11 ids 3, 5, 6). Those settings come with the Advanced issue,
// which hands this on to them; until then it is a radio button with its text.
package ru.fenlenex.keyboard.app.settings.advanced

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composeLowered

typealias OtherScreenKt = OtherScreenKtStandIn

object OtherScreenKtStandIn {
    fun RadioListItem(onClick: () -> Unit, selected: Boolean, text: String, modifier: Modifier?, composer: Composer, changed: Int, default: Int) =
        composeLowered(composer) {
            Row((modifier ?: Modifier).clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
                RadioButton(selected, onClick = null)
                Text(text)
            }
        }
}
