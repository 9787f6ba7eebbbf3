// Stand-ins for the shrunk build's calls of material3's `OutlinedButton`, `TextButton`, `Switch` and
// `Text` with the composer, the changed flags and the mask of the arguments not given (also
// `CardKt.OutlinedButton`, the owner R8 gave it in one file). The buttons pass onClick, modifier,
// enabled, four styling arguments that every caller leaves out, then the content; the mask's bit 2
// marks enabled as not given. Text takes its colours as packed values (0 when not given). Each hands
// on to material3's own.
@file:JvmName("ButtonStandIns")

package androidx.compose.material3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered

fun OutlinedButton(
    onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, p3: Any?, p4: Any?, p5: Any?, p6: Any?,
    content: Any, composer: Composer, changed: Int, default: Int,
) = composeLowered(composer) {
    OutlinedButton(onClick, modifier ?: Modifier, enabled || default and 0b100 != 0, content = composableOf<@Composable RowScope.() -> Unit>(content))
}

fun TextButton(
    onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, p3: Any?, p4: Any?, p5: Any?,
    content: Any, composer: Composer, changed: Int, default: Int,
) = composeLowered(composer) {
    TextButton(onClick, modifier ?: Modifier, enabled || default and 0b100 != 0, content = composableOf<@Composable RowScope.() -> Unit>(content))
}

// Bit 3 of the mask: enabled not given.
fun Switch(
    checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, modifier: Modifier?, enabled: Boolean, p4: Any?,
    composer: Composer, changed: Int, default: Int,
) = composeLowered(composer) {
    Switch(checked, onCheckedChange, modifier ?: Modifier, enabled = enabled || default and 0b1000 != 0)
}

fun Text(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
    fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?,
    lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?,
    composer: Composer, changed: Int, changed1: Int, default: Int,
) = TextKt.Text_Nvy7gAk(
    text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
    lineHeight, overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, default,
)

typealias CardKt = CardKtStandIn

object CardKtStandIn {
    fun OutlinedButton(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, p3: Any?, p4: Any?, p5: Any?, p6: Any?,
        content: Any, composer: Composer, changed: Int, default: Int,
    ) = androidx.compose.material3.OutlinedButton(onClick, modifier, enabled, p3, p4, p5, p6, content, composer, changed, default)
}
