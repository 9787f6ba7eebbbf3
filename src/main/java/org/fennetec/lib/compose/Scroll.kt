package org.fennetec.lib.compose

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Scrolls the content vertically with a scroll state of its own. Not a composable itself, so
 * modifier chains built outside composition can use it too.
 */
fun Modifier.florisVerticalScroll(): Modifier = composed {
    verticalScroll(rememberScrollState())
}
