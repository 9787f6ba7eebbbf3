/*
 * Shows a single character as centered, vertically padded small body text, used to label each key
 * of the tutorial keyboard.
 */
package ru.fenlenex.keyboard.app.setup

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun CharLabel(char: Char) {
    Text(
        text = char.toString(),
        modifier = Modifier.padding(vertical = 8.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall,
    )
}
