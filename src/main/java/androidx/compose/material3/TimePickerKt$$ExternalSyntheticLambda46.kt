package androidx.compose.material3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.`LazyLayoutPrefetchState$NestedPrefetchScopeImpl`
import androidx.compose.runtime.snapshots.SnapshotId_jvmKt
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Traversal index semantics, nested prefetch scheduling, or an index-out-of-bounds failure,
 * chosen by `$r8$classId`.
 */
class `TimePickerKt$$ExternalSyntheticLambda46`(
    @JvmField val `f$0`: Int,
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$1`: LazyListState? = null
) : Function1<Any?, Any> {
    /**
     * Class 1 keeps the list state and reads its first visible item when prefetch runs.
     */
    constructor(listState: LazyListState, index: Int) : this(index, 1, listState)

    override fun invoke(param: Any?): Any = when (`$r8$classId`) {
        // Class 0 sets traversal index `f$0` + 1, and class 2 uses 12 + `f$0`. For example, index
        // 3 gives 4 and 15.
        0 -> { SemanticsPropertiesKt.setTraversalIndex(param as SemanticsPropertyReceiver, `f$0` + 1f); Unit }
        1 -> {
            val scope = (param as `LazyLayoutPrefetchState$NestedPrefetchScopeImpl`)
            val snapshot = SnapshotId_jvmKt.getCurrentThreadSnapshot()
            val observer = snapshot?.readObserver
            val nonObservable = SnapshotId_jvmKt.makeCurrentNonObservable(snapshot)
            val first = try { `f$1`!!.firstVisibleItemIndex } finally { SnapshotId_jvmKt.restoreNonObservable(snapshot, nonObservable, observer) }
            var nested = scope.nestedPrefetchItemCount
            // A count of -1 falls back to 2, so a first visible item 5 schedules items 5 and 6.
            if (nested == -1) nested = 2
            for (i in 0 until nested) scope.schedulePrecomposition(first + i)
            Unit
        }
        2 -> { SemanticsPropertiesKt.setTraversalIndex(param as SemanticsPropertyReceiver, 12f + `f$0`); Unit }
        else -> { throw IndexOutOfBoundsException("Collection doesn't contain element at index ${`f$0`}.") }
    }
}
