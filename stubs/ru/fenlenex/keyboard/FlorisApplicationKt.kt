// Stand-in for the facade `FlorisApplicationKt` of FlorisApplication.kt, under which the lowered
// extension list (SliderKt$$ExternalSyntheticLambda1) calls `extensionManager(context)`; Kotlin
// cannot name a file facade. It hands on to the extension function.
package ru.fenlenex.keyboard

import android.content.Context
import ru.fenlenex.keyboard.lib.ext.ExtensionManager

typealias FlorisApplicationKt = FlorisApplicationKtStandIn

object FlorisApplicationKtStandIn {
    fun extensionManager(context: Context): Lazy<ExtensionManager> = context.extensionManager()
}
