// Stand-ins for the shrunk build's owners `kotlin.text.UStringsKt` and `kotlin.text.RegexKt`
// (named by typealiases in stubs/kotlin/text), under which the lowered code calls the Snygg
// composables and systemServiceOrNull. Each hands on to the function it stands for.
package org.fennetec.lib.snygg.ui

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import org.fennetec.lib.snygg.SnyggSelector
import ru.fenlenex.keyboard.lib.android.systemServiceOrNull
import kotlin.reflect.KClass

object UStringsKtStandIn {
    fun SnyggRow(
        elementName: String?, attributes: Map<*, *>?, selector: SnyggSelector?, modifier: Modifier?, p4: Any?, p5: Any?,
        verticalAlignment: Alignment.Vertical?, content: Any, composer: Composer, changed: Int, default: Int,
    ) = org.fennetec.lib.snygg.ui.SnyggRow(
        elementName, attributes, selector, modifier, p4, p5, verticalAlignment, content, composer, changed, default,
    )

    fun SnyggBox(
        elementName: String?, attributes: Map<*, *>?, selector: SnyggSelector?, modifier: Modifier?, p4: Any?, p5: Any?,
        p6: Boolean, p7: Boolean, content: Any, composer: Composer, changed: Int, default: Int,
    ) = org.fennetec.lib.snygg.ui.SnyggBox(
        elementName, attributes, selector, modifier, p4, p5, p6, p7, content, composer, changed, default,
    )
}

object RegexKtStandIn {
    fun SnyggIcon(
        elementName: String?, attributes: Map<*, *>?, selector: SnyggSelector?, modifier: Modifier?,
        imageVector: ImageVector, contentDescription: String?, composer: Composer, changed: Int, default: Int,
    ) = org.fennetec.lib.snygg.ui.SnyggIcon(
        elementName, attributes, selector, modifier, imageVector, contentDescription, composer, changed, default,
    )

    fun systemServiceOrNull(context: Context, kClass: KClass<*>): Any? = context.systemServiceOrNull(kClass)
}
