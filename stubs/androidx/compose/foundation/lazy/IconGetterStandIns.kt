// Stand-ins for the shrunk build's icon getters that R8 moved to other owners and SmartbarLambda
// imports as top-level names: `androidx.compose.foundation.lazy.backspace` and `check`, and
// `kotlin.math.keyboardArrowLeft`, `keyboardArrowDown`, `language`,
// `kotlin.reflect.keyboardArrowRight` and `kotlin.reflect.full.close`, whose imports name this
// package instead (nothing may be put under kotlin.*, see kotlin/text/ShrunkOwners.kt). Each is
// material-icons' icon of that name.
package androidx.compose.foundation.lazy

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Language
import androidx.compose.ui.graphics.vector.ImageVector

val backspace: ImageVector get() = Icons.AutoMirrored.Filled.Backspace

val check: ImageVector get() = Icons.Filled.Check

val keyboardArrowLeft: ImageVector get() = Icons.Filled.KeyboardArrowLeft

val keyboardArrowRight: ImageVector get() = Icons.Filled.KeyboardArrowRight

val keyboardArrowDown: ImageVector get() = Icons.Filled.KeyboardArrowDown

val language: ImageVector get() = Icons.Filled.Language

val close: ImageVector get() = Icons.Filled.Close
