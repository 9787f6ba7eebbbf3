// Stand-in for the owner `ExtensionEditScreenKt` under which the lowered code calls the extension
// editor `ExtensionEditScreen(id, serialType, composer, changed)`
// (PoluslovoPrivacyActivityKtExternalSyntheticLambda1). The editor itself comes with the Advanced
// issue, which hands this on to it; until then it draws nothing.
package ru.fenlenex.keyboard.app.ext

import androidx.compose.runtime.Composer

typealias ExtensionEditScreenKt = ExtensionEditScreenKtStandIn

object ExtensionEditScreenKtStandIn {
    fun ExtensionEditScreen(id: String, serialType: String, composer: Composer, changed: Int) = Unit
}
