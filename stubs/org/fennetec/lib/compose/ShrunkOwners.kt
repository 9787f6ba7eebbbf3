// Stand-ins for the shrunk build's owners of this library's functions: `ResourcesKt`, `StateKt` and
// `ScrollableModifiersKt`, under which the lowered code calls stringRes, FlorisIconButton,
// FlorisCanvasIcon, FlorisBulletSpacer and florisVerticalScroll. Each member hands on to the function it stands for.
@file:OptIn(InternalComposeApi::class)

package org.fennetec.lib.compose

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import org.fennetec.lib.kotlin.curlyFormat

typealias ResourcesKt = ResourcesKtStandIn

object ResourcesKtStandIn {
    // stringRes. Both locals are read in the caller's own scope, so a new configuration (another
    // language) recomposes the caller.
    fun stringRes(id: Int, args: Array<Pair<String, Any?>>, composer: Composer, changed: Int): String {
        composer.consume(LocalConfiguration)
        return composer.consume(LocalContext).resources.getString(id).curlyFormat(*args)
    }
}

typealias StateKt = StateKtStandIn

object StateKtStandIn {
    // FlorisIconButton; the colour comes as its packed value. Bits 3 and 5 of default mark enabled
    // and the colour as not given.
    fun FlorisIconButton_V_9fs2A(
        onClick: Function0<*>,
        modifier: Modifier?,
        icon: ImageVector,
        enabled: Boolean,
        iconModifier: Modifier?,
        iconColor: Long,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        composeLowered(composer) {
            FlorisIconButton(
                { onClick() }, modifier ?: Modifier, icon, enabled || default and 0b1000 != 0, iconModifier ?: Modifier,
                if (default and 0b100000 != 0) Color.Unspecified else Color(iconColor.toULong()),
            )
        }
    }

    fun FlorisCanvasIcon(drawable: Drawable, modifier: Modifier, composer: Composer, changed: Int) {
        composeLowered(composer) { org.fennetec.lib.compose.FlorisCanvasIcon(drawable, modifier) }
    }

    fun FlorisBulletSpacer(modifier: Modifier, composer: Composer, changed: Int) {
        composeLowered(composer) { org.fennetec.lib.compose.FlorisBulletSpacer(modifier) }
    }
}

typealias ScrollableModifiersKt = ScrollableModifiersKtStandIn

object ScrollableModifiersKtStandIn {
    // florisVerticalScroll with its default arguments.
    fun `florisVerticalScroll_eqLRuRQ$default`(modifier: Modifier): Modifier = modifier.florisVerticalScroll()
}
