// Stand-ins for the JVM form of the layout scopes' member extensions, as the lowered code calls
// them with the scope first: `rowScope.weight(modifier, weight, fill)` and `boxScope.align(modifier,
// alignment)`. They hand on to the scopes' own.
@file:JvmName("ScopeStandIns")

package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

fun RowScope.weight(modifier: Modifier, weight: Float, fill: Boolean): Modifier = modifier.weight(weight, fill)

fun BoxScope.align(modifier: Modifier, alignment: Alignment): Modifier = modifier.align(alignment)
