/*
 * Shows an error line in the theme's error color, taking a string resource id from mutable state.
 * Reading intValue during composition makes the label recompose whenever the id changes.
 */
package ru.fenlenex.keyboard.app.setup

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.fennetec.lib.compose.stringRes
import org.fennetec.lib.kotlin.curlyFormat

@Composable
fun AnimatedVisibilityScope.ErrorRangeLabel(errorMessageId: MutableIntState) {
    Text(
        text = stringRes(errorMessageId.intValue).curlyFormat(
            "c_min" to 1,
            "c_max" to Char.MAX_VALUE.code,
            "i_min" to -9999,
            "i_max" to -1,
        ),
        modifier = Modifier.padding(top = 4.dp),
        color = MaterialTheme.colorScheme.error,
    )
}
