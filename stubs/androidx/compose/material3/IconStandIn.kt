// Stand-in for the shrunk build's top-level `Icon_ww6aTOc_2` (material3's `Icon` under its JVM
// name), which SmartbarLambda imports without its owner. It hands on to `IconKt.Icon_ww6aTOc_2`
// (TextAndIcon.kt).
package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

fun Icon_ww6aTOc_2(
    imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long,
    composer: Composer, changed: Int, default: Int,
) = IconKt.Icon_ww6aTOc_2(imageVector, contentDescription, modifier, tint, composer, changed, default)
