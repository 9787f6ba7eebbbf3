package androidx.compose.material3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.app.ext.ExtensionListScreenType

/**
 * App lambdas that the shrunk build keeps under this name; class 13 is the extension list's
 * "create" button. It starts the type's create action and keeps its own height in pixels in
 * [heightPx], which the list leaves free below its last entry.
 */
class `MenuKt$$ExternalSyntheticLambda1`(
    @JvmField val `f$0`: ExtensionListScreenType,
    @JvmField val `f$1`: NavHostController,
    @JvmField val `f$2`: MutableState<*>,
    @JvmField val `$r8$classId`: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composeLowered(composer) {
        @Suppress("UNCHECKED_CAST")
        val heightPx = `f$2` as MutableState<Int>
        ExtendedFloatingActionButton(
            onClick = { `f$0`.launchExtensionCreate?.invoke(`f$1`) },
            modifier = Modifier.onSizeChanged { heightPx.value = it.height },
        ) {
            Icon(Icons.Default.Add, contentDescription = null)
            Text("Создать", Modifier.padding(start = 12.dp))
        }
    }
}
