// Stand-in for the cache field `InfoKt._tune` under which the shrunk build keeps Filled.Tune, the
// icon that the app builds in place (PoluslovoPrivacyActivityKt…Lambda11 id 7): built on first use
// by the code that reads it.
@file:JvmName("TuneCache")

package androidx.compose.material.icons.filled

import androidx.compose.ui.graphics.vector.ImageVector

private var tune: ImageVector? = null

var InfoKtStandIn._tune: ImageVector?
    get() = tune
    set(value) {
        tune = value
    }
