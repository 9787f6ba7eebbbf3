// Stand-ins for the shrunk build's owners of icon getters and of the cache fields of icons that
// the app builds in place: material-icons' `MicKt` and `InfoKt` (whose real fields are private)
// and `kotlin.reflect.full.KClasses` (named by a typealias in stubs/kotlin/reflect/full).
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector

typealias MicKt = MicKtStandIn

object MicKtStandIn {
    // Outlined.Warning, built on first use by the code that reads it.
    var _warning: ImageVector? = null

    fun getExpandLess(): ImageVector = Icons.Filled.ExpandLess
}

typealias InfoKt = InfoKtStandIn

object InfoKtStandIn {
    // Filled.Info, built on first use by the code that reads it.
    var _info: ImageVector? = null

    fun getExpandMore(): ImageVector = Icons.Filled.ExpandMore
}

object KClassesStandIn {
    fun getClose(): ImageVector = Icons.Filled.Close

    // Filled.ErrorOutline, built on first use by the code that reads it.
    var _errorOutline: ImageVector? = null
}
