package androidx.compose.material3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.snygg.ui.SnyggUiLambda

/**
 * App lambdas that the shrunk build keeps under this name; `$r8$classId` picks the body. Class 12
 * is the body of the page "Попробовать клавиатуру" (PoluslovoLambda 1): a text field to try the
 * keyboard in, which takes the focus as the page opens (`f$1`).
 */
class `TabKt$$ExternalSyntheticLambda0`(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Any?,
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) = composeLowered(composer) { Preview() }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Preview() {
        val text = `f$0` as MutableState<String>
        Text("Наберите сообщение: под полем откроется клавиатура с подсказками и AI-действиями.")
        OutlinedTextField(
            value = text.value,
            onValueChange = { text.value = it },
            modifier = Modifier.fillMaxWidth().focusRequester(`f$1` as FocusRequester),
            label = composableOf(SnyggUiLambda(21)),
            minLines = 3,
        )
        composableOf<@Composable () -> Unit>(SnyggUiLambda(22))()
    }
}
