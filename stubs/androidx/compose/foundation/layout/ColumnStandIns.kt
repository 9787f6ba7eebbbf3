// Stand-in for the lowered call of foundation-layout's composable `columnMeasurePolicy(arrangement,
// alignment)`, with the composer and changed flags passed in. It hands on to that function.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("ColumnStandIns")

package androidx.compose.foundation.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import org.fennetec.lib.compose.composeLowered

fun columnMeasurePolicy(
    verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal,
    composer: Composer,
    changed: Int,
): MeasurePolicy {
    lateinit var policy: MeasurePolicy
    composeLowered(composer) { policy = columnMeasurePolicy(verticalArrangement, horizontalAlignment) }
    return policy
}
