package dev.garroren.jetpref.datastore.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/** The title and, if any, the summary of a row; dimmed while the row is disabled. */
@Composable
internal fun PreferenceTexts(title: String, summary: String?, enabled: Boolean, modifier: Modifier = Modifier) {
    Column(modifier.alpha(if (enabled) 1f else 0.38f)) {
        Text(title, style = MaterialTheme.typography.bodyLarge)
        if (summary != null) {
            Text(summary, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}
