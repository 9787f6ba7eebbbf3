// Stand-in for `SemanticsModifierKt.clearAndSetSemantics(modifier, properties)`, the JVM form of
// ui's `Modifier.clearAndSetSemantics`. It hands on to that modifier.
package androidx.compose.ui.semantics

import androidx.compose.ui.Modifier

typealias SemanticsModifierKt = SemanticsModifierKtStandIn

object SemanticsModifierKtStandIn {
    fun clearAndSetSemantics(modifier: Modifier, properties: (SemanticsPropertyReceiver) -> Unit): Modifier =
        modifier.clearAndSetSemantics { properties(this) }
}
