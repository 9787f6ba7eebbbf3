// Stand-in for the shrunk build's `ScrollableModifiersKt.florisHorizontalScroll_eqLRuRQ$default`,
// the horizontal twin of florisVerticalScroll with its three arguments left at their defaults (the
// mask). It hands on to foundation's horizontal scroll over a remembered state.
@file:JvmName("HorizontalScrollStandIn")

package org.fennetec.lib.compose

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun ScrollableModifiersKtStandIn.`florisHorizontalScroll_eqLRuRQ$default`(modifier: Modifier, state: Any?, fadingEdge: Float, default: Int): Modifier =
    modifier.composed { horizontalScroll(rememberScrollState()) }
