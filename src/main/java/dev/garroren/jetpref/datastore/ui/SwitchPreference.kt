package dev.garroren.jetpref.datastore.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import dev.garroren.jetpref.datastore.model.PreferenceDataImpl
import dev.garroren.jetpref.datastore.model.collectAsState

/** A row that turns a Boolean pref on and off; a click anywhere on the row toggles it. */
@Composable
fun PreferenceUiScope.SwitchPreference(
    pref: PreferenceDataImpl<Boolean, *>,
    title: String,
    modifier: Modifier = Modifier,
    summary: String? = null,
    enabled: Boolean = true,
) {
    val checked by pref.collectAsState()
    val rowEnabled = this.enabled && enabled
    Row(
        modifier
            .fillMaxWidth()
            .toggleable(checked, enabled = rowEnabled, role = Role.Switch) { pref.set(it) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PreferenceTexts(title, summary, rowEnabled, Modifier.weight(1f).padding(end = 16.dp))
        // The row handles the click, so the switch only shows the value.
        Switch(checked, onCheckedChange = null, enabled = rowEnabled)
    }
}
