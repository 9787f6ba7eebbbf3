package ru.fenlenex.keyboard.ime.popup

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.sp
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.ime.text.keyboard.TextKey

/**
 * The app lambda that the shrinker keeps under this name: class 0 is the content of a key's
 * preview popup, the key's image when it has one, else its label, in the middle of the box.
 */
class PopupUiSyntheticLambda6(
    @Suppress("unused") private val classId: Int,
    private val imageVector: ImageVector?,
    private val key: TextKey,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        composeLowered(composer as Composer) { PopupLabel(scope as BoxScope, imageVector, key) }
        return Unit
    }
}

@Composable
private fun PopupLabel(scope: BoxScope, imageVector: ImageVector?, key: TextKey) = with(scope) {
    if (imageVector != null) {
        Icon(imageVector, contentDescription = key.label, modifier = Modifier.align(Alignment.Center))
    } else {
        Text(key.label.orEmpty(), modifier = Modifier.align(Alignment.Center), fontSize = 22.sp)
    }
}
