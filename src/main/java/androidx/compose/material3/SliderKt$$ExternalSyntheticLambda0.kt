/*
 * Draws a toggle's row content as a composable that takes a RowScope receiver, a composer and
 * changed flags. The icon is picked from the Boolean in the captured MutableState. The label is
 * built from the captured list's size, plus one when the extra-item flag is true. Both the state
 * and the list size are read inside invoke, so they reflect their values each time this content
 * composes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.material3

import androidx.collection.`IntIntPair$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.filled.InfoKt
import androidx.compose.material.icons.filled.MicKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.text.RegexKt
import okio.Okio

/**
 * The content of the "Что выбрано" toggle: the expand or collapse icon and the number of chosen
 * entries.
 */
class `SliderKt$$ExternalSyntheticLambda0` : (Any?, Any?, Any?) -> Any? {

    /**
     * The Boolean parameter comes second but is stored in f$2, and the MutableState comes third
     * but is stored in f$1; invoke depends on that field mapping.
     */
    constructor(
        snapshotStateList: SnapshotStateList<*>,
        extraItem: Boolean,
        mutableState: MutableState<*>
    ) {
        `$r8$classId` = 3
        this.`f$0` = snapshotStateList
        this.`f$1` = mutableState
        this.`f$2` = extraItem
    }

    @JvmField
    val `f$0`: Any?
    @JvmField
    val `f$1`: Any?
    @JvmField
    val `f$2`: Boolean

    override fun invoke(receiverArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (`$r8$classId`) {
            else -> {
                val snapshotStateList = `f$0` as SnapshotStateList<*>
                val mutableState = `f$1` as MutableState<*>
                val rowScope = receiverArg as RowScope
                val composer = composerArg as ComposerImpl
                val changedFlags = changedArg as Int
                rowScope.javaClass
                // The body runs only if shouldExecute agrees, and its first argument is false when
                // the masked flags equal 16. For example, changedFlags 16 gives 16 and 17 = 16,
                // while 17 gives 17. When skipped, skipToGroupEnd keeps the earlier output.
                if (!composer.shouldExecute((changedFlags and 17) != 16, changedFlags and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    // The state value is cast to Boolean, so a non-Boolean value throws here; true
                    // selects the expand-less icon and false the expand-more icon.
                    RegexKt.SnyggIcon(
                        null,
                        null,
                        null,
                        null,
                        if (mutableState.value as Boolean) MicKt.getExpandLess() else InfoKt.getExpandMore(),
                        null,
                        composer,
                        196608,
                        15
                    )
                    // With three list entries and f$2 true, the count passed to m is 4; with f$2
                    // false it is 3.
                    Okio.SnyggText(
                        null,
                        null,
                        null,
                        null,
                        `IntIntPair$$ExternalSyntheticOutline0`.m(
                            snapshotStateList.size + (if (`f$2`) 1 else 0),
                            "Что выбрано · "
                        ),
                        composer,
                        0,
                        15
                    )
                }
                return Unit
            }
        }
    }

    @JvmField
    val `$r8$classId`: Int
}
