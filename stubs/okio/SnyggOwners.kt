// Stand-ins for the shrunk build's owners in okio of the Snygg composables: the lowered code calls
// `Okio.SnyggText`, `Okio.SnyggColumn` and `` `ByteString$Companion`.SnyggButton ``. okio itself is
// not a dependency. Each hands on to org.fennetec.lib.snygg.ui. `Okio.isFennetecEnabled`, the setup
// wizard's check that the keyboard is enabled, went to the same owner; it asks the system's
// InputMethodManager.
package okio

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.fennetec.lib.snygg.SnyggSelector

typealias Okio = OkioStandIn

object OkioStandIn {
    fun isFennetecEnabled(context: Context): Boolean {
        val manager = context.getSystemService(InputMethodManager::class.java) ?: return false
        return manager.enabledInputMethodList.any { it.packageName == context.packageName }
    }

    fun SnyggText(
        elementName: String?, attributes: Map<*, *>?, selector: SnyggSelector?, modifier: Modifier?, text: String,
        composer: Composer, changed: Int, default: Int,
    ) = org.fennetec.lib.snygg.ui.SnyggText(elementName, attributes, selector, modifier, text, composer, changed, default)

    fun SnyggColumn(
        elementName: String?, attributes: Map<*, *>?, modifier: Modifier?, p3: Any?,
        horizontalAlignment: Alignment.Horizontal?, content: Any, composer: Composer, changed: Int, default: Int,
    ) = org.fennetec.lib.snygg.ui.SnyggColumn(
        elementName, attributes, modifier, p3, horizontalAlignment, content, composer, changed, default,
    )
}

typealias `ByteString$Companion` = ByteStringCompanionStandIn

object ByteStringCompanionStandIn {
    fun SnyggButton(
        elementName: String?, attributes: Map<*, *>?, onClick: Function0<*>, modifier: Modifier?, enabled: Boolean,
        p5: Any?, content: Any, composer: Composer, changed: Int, default: Int,
    ) = org.fennetec.lib.snygg.ui.SnyggButton(
        elementName, attributes, onClick, modifier, enabled, p5, content, composer, changed, default,
    )
}
