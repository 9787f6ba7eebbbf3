package androidx.compose.material3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.snygg.ui.SnyggIcon
import org.fennetec.lib.snygg.ui.SnyggIconButton
import org.fennetec.lib.snygg.ui.SnyggText
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoAiController

/**
 * App lambdas that the shrunk build merged under this name, picked by [id]. 27 is a row of the
 * clipboard panel's "Что выбрано" list: the entry and a button that takes it out of the list, and so
 * out of the AI's context.
 */
class `TabKt$$ExternalSyntheticLambda0`(
    private val id: Int,
    private val f0: Any?,
    private val f1: Any?,
) : (Any?, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composer: Composer, changed: Int) = composeLowered(composer) {
        when (id) {
            else -> {
                val entry = f0 as String
                val list = f1 as SnapshotStateList<String>
                with(receiver as RowScope) {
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
    }
}
