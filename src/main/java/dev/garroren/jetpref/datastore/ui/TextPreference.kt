package dev.garroren.jetpref.datastore.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import dev.garroren.jetpref.datastore.model.PreferenceDataImpl
import dev.garroren.jetpref.datastore.model.collectAsState
import dev.garroren.jetpref.material.ui.JetPrefTextField

/**
 * A row showing a String pref. A click opens a dialog with a text field; ОК stores the text,
 * Отмена leaves the pref as it was.
 */
@Composable
fun PreferenceUiScope.TextPreference(
    pref: PreferenceDataImpl<String, *>,
    title: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val value by pref.collectAsState()
    var editing by remember { mutableStateOf<String?>(null) }
    val rowEnabled = this.enabled && enabled
    PreferenceTexts(
        title,
        value.ifEmpty { null },
        rowEnabled,
        modifier
            .fillMaxWidth()
            .clickable(enabled = rowEnabled) { editing = value }
            .padding(horizontal = 16.dp, vertical = 12.dp),
    )
    val text = editing
    if (text != null) {
        val focus = remember { FocusRequester() }
        AlertDialog(
            onDismissRequest = { editing = null },
            confirmButton = {
                TextButton(onClick = {
                    pref.set(text)
                    editing = null
                }) { Text("ОК") }
            },
            dismissButton = { TextButton(onClick = { editing = null }) { Text("Отмена") } },
            title = { Text(title) },
            text = {
                JetPrefTextField(text, { editing = it }, Modifier.focusRequester(focus))
                // The field takes the focus, so typing goes straight into it. This runs inside the
                // dialog, once the field is placed there.
                LaunchedEffect(focus) { focus.requestFocus() }
            },
        )
    }
}
