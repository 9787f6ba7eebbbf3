// Stand-ins for the shrunk build's `BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagate)` and
// the object `BoxScopeInstance` as its Java `INSTANCE`. They hand on to foundation-layout's own.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("BoxStandIns")

package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

typealias BoxKt = BoxKtStandIn

object BoxKtStandIn {
    fun maybeCachedBoxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)
}

internal val BoxScopeInstance.INSTANCE: BoxScopeInstance
    get() = this
