package androidx.compose.material3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.snygg.ui.SnyggIcon
import org.fennetec.lib.snygg.ui.SnyggIconButton
import org.fennetec.lib.snygg.ui.SnyggText
import org.fennetec.lib.snygg.ui.SnyggUiLambda
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoAiController

/**
 * App lambdas that the shrunk build keeps under this name; `$r8$classId` picks the body. Class 12
 * is the body of the page "Попробовать клавиатуру" (PoluslovoLambda 1): a text field to try the
 * keyboard in, which takes the focus as the page opens (`f$1`). Class 27 is a row of the clipboard
 * panel's "Что выбрано" list: the entry and a button that takes it out of the list, and so out of
 * the AI's context.
 */
class `TabKt$$ExternalSyntheticLambda0`(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Any?,
) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) = composeLowered(composer) {
        if (`$r8$classId` == 12) Preview() else SelectedEntry(scope as RowScope)
    }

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

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun SelectedEntry(row: RowScope) {
        val entry = `f$0` as String
        val list = `f$1` as SnapshotStateList<String>
        with(row) {
            SnyggText(modifier = Modifier.weight(1f), text = entry)
            SnyggIconButton(
                onClick = {
                    list.remove(entry)
                    PoluslovoAiController.captureContext(list.joinToString("\n\n"))
                },
            ) {
                SnyggIcon(imageVector = Icons.Outlined.Close, contentDescription = "Убрать из выбранного")
            }
        }
    }
}
