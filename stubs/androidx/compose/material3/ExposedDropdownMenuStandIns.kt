// Stand-ins for the Java view of `ExposedDropdownMenuDefaults` in the shrunk build: the object as
// `INSTANCE`, and the lowered call of its `TrailingIcon(expanded, modifier)` with the composer,
// the changed flags and the mask of arguments not given. Files outside material3 import them.
@file:OptIn(ExperimentalMaterial3Api::class)
@file:JvmName("ExposedDropdownMenuStandIns")

package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composeLowered

val ExposedDropdownMenuDefaults.INSTANCE: ExposedDropdownMenuDefaults
    get() = this

fun ExposedDropdownMenuDefaults.TrailingIcon(expanded: Boolean, modifier: Modifier, composer: Composer, changed: Int, default: Int) {
    composeLowered(composer) { TrailingIcon(expanded, if (default and 2 != 0) Modifier else modifier) }
}
