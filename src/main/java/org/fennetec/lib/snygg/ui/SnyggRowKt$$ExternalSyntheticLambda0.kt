package org.fennetec.lib.snygg.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material3.Text
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoAiController

/**
 * App lambdas that the shrunk build merged under this name, picked by [id]. 15 is the row of the
 * clipboard panel's "Что выбрано" list for the text on the clipboard now, which is not chosen yet:
 * the text and a button that adds it to the list, and so to the AI's context.
 */
class `SnyggRowKt$$ExternalSyntheticLambda0`(
    private val text: String,
    private val list: SnapshotStateList<String>,
    private val messageState: MutableState<Any?>,
    private val expandedState: MutableState<Any?>,
    private val id: Int,
) : (Any?, Composer, Int) -> Unit {
    override fun invoke(receiver: Any?, composer: Composer, changed: Int) = composeLowered(composer) {
        with(receiver as RowScope) {
            Text(text = text, modifier = Modifier.weight(1f), maxLines = 2, overflow = TextOverflow.Ellipsis)
            SnyggButton(
                onClick = {
                    list.add(text)
                    PoluslovoAiController.captureContext(list.joinToString("\n\n"))
                    messageState.value = "Добавлено в выбранное"
                    expandedState.value = true
                },
            ) {
                SnyggText(text = "Добавить в выбранное")
            }
        }
    }
}
