// Stand-ins for the lowered calls of foundation-layout's measure policies: `rowMeasurePolicy`, and
// `columnMeasurePolicy` and `rowMeasurePolicy` under their owners `ColumnKt` and `RowKt`, with the
// composer and changed flags passed in. They hand on to those functions.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("LayoutOwners")

package androidx.compose.foundation.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import org.fennetec.lib.compose.composeLowered

fun rowMeasurePolicy(
    horizontalArrangement: Arrangement.Horizontal,
    verticalAlignment: Alignment.Vertical,
    composer: Composer,
    changed: Int,
): MeasurePolicy {
    lateinit var policy: MeasurePolicy
    composeLowered(composer) { policy = rowMeasurePolicy(horizontalArrangement, verticalAlignment) }
    return policy
}

typealias ColumnKt = ColumnKtStandIn

object ColumnKtStandIn {
    fun columnMeasurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int) =
        androidx.compose.foundation.layout.columnMeasurePolicy(arrangement, alignment, composer, changed)
}

typealias RowKt = RowKtStandIn

object RowKtStandIn {
    fun rowMeasurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int) =
        androidx.compose.foundation.layout.rowMeasurePolicy(arrangement, alignment, composer, changed)
}
