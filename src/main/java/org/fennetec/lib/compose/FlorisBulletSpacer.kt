package org.fennetec.lib.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A bullet between two items of a line of text. */
@Composable
fun FlorisBulletSpacer(modifier: Modifier = Modifier) {
    Text("•", modifier.padding(horizontal = 4.dp))
}
