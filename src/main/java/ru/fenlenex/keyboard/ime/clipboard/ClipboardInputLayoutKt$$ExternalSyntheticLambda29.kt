package ru.fenlenex.keyboard.ime.clipboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.snygg.ui.SnyggIcon
import org.fennetec.lib.snygg.ui.SnyggIconButton

/**
 * The "Что выбрано" list's row for the image text: the text read from the snapshot, or the one in
 * the editor, and a button that opens the editor with the snapshot's text to check and correct it.
 */
class `ClipboardInputLayoutKt$$ExternalSyntheticLambda29`(
    private val textState: State<Any?>,
    private val editableTextState: MutableState<Any?>,
) : (Any?, Composer, Int) -> Unit {
    override fun invoke(receiver: Any?, composer: Composer, changed: Int) = composeLowered(composer) {
        with(receiver as RowScope) {
            SnyggIcon(imageVector = Icons.Outlined.Image)
            Text(
                text = (textState.value ?: editableTextState.value) as String,
                modifier = Modifier.weight(1f),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            SnyggIconButton(onClick = { editableTextState.value = textState.value }, enabled = textState.value != null) {
                SnyggIcon(imageVector = Icons.Outlined.Edit, contentDescription = "Проверить и исправить")
            }
        }
    }
}
