// Stand-in for the shrunk build's call of foundation's `BasicTextField(value: String, ...)` under its
// file facade `BasicTextFieldKt`, with all sixteen arguments, the composer, the changed flags and the
// mask of the arguments not given. Every caller gives the value, its callback, the modifier and the
// text style only, so only those are handed on to BasicTextField.
package androidx.compose.foundation.text

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import org.fennetec.lib.compose.composeLowered

typealias BasicTextFieldKt = BasicTextFieldKtStandIn

object BasicTextFieldKtStandIn {
    fun BasicTextField(
        value: String, onValueChange: (String) -> Unit, modifier: Modifier, enabled: Boolean, readOnly: Boolean,
        textStyle: TextStyle, keyboardOptions: Any?, keyboardActions: Any?, singleLine: Boolean, maxLines: Int,
        minLines: Int, visualTransformation: Any?, onTextLayout: Any?, interactionSource: Any?, cursorBrush: Any?,
        decorationBox: Any?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) {
        composeLowered(composer) {
            androidx.compose.foundation.text.BasicTextField(value, onValueChange, modifier, textStyle = textStyle)
        }
    }
}
