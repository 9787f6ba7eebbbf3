// Stand-in for material-icons' private cache field of Filled.Refresh (`_refresh`), which
// SmartbarLambda reads and writes as it builds the icon in place.
package androidx.compose.material.icons.filled

import androidx.compose.ui.graphics.vector.ImageVector

// Filled.Refresh, built on first use by the code that reads it.
var _refresh: ImageVector? = null
