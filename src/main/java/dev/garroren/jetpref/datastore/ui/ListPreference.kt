/*
 * Defines a single-choice preference. A content block declares the entries into a fresh scope's
 * list. ListPreference reads the pref as state and shows the label of the entry whose key equals
 * the stored value. A click opens a radio-button dialog, and choosing an entry writes it straight
 * to the pref. The new value comes back through collectAsState's listener, so the row's summary
 * and the dialog's selection update without a local copy of the value. The only local state is
 * whether the dialog is open.
 */
package dev.garroren.jetpref.datastore.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import dev.garroren.jetpref.datastore.model.PreferenceDataImpl
import dev.garroren.jetpref.datastore.model.collectAsState

/** One choice of a list pref: the value it stores and the label shown for it. */
class ListPreferenceEntry<V : Any>(val key: V, val label: String)

/** Collects the entries that the block of [listPrefEntries] declares, in order. */
class ListPrefEntriesScope<V : Any> {
    /**
     * Kept in call order, and duplicates are not removed; if two entries share a key, the row
     * shows the first one's label, because firstOrNull stops at the first match.
     */
    internal val entries = mutableListOf<ListPreferenceEntry<V>>()

    fun entry(key: V, label: String) {
        entries += ListPreferenceEntry(key, label)
    }
}

/** The entries that [content] declares. It is composable so that labels can come from resources. */
@Composable
fun <V : Any> listPrefEntries(content: @Composable ListPrefEntriesScope<V>.() -> Unit): List<ListPreferenceEntry<V>> {
    // A new scope on every call, so entries from an earlier composition never pile up in the
    // returned list.
    val scope = ListPrefEntriesScope<V>()
    scope.content()
    return scope.entries
}

/** Holds the lowered-form call `CommonKt.listPrefEntries(content, composer)`. */
object CommonKt {
    /**
     * Takes the content as a plain function of scope, composer and changed word, and builds the
     * list the same way as the composable form.
     */
    fun <V : Any> listPrefEntries(
        content: Function3<ListPrefEntriesScope<V>, Composer, Int, Unit>,
        composer: Composer,
    ): List<ListPreferenceEntry<V>> {
        val scope = ListPrefEntriesScope<V>()
        // The scope is passed as the receiver and 0 as the changed word.
        content(scope, composer, 0)
        return scope.entries
    }
}

/**
 * A row showing the label of the pref's current entry. A click opens a dialog listing the
 * entries; choosing one stores it and closes the dialog.
 */
@Composable
fun <V : Any> PreferenceUiScope.ListPreference(
    pref: PreferenceDataImpl<V, *>,
    title: String,
    entries: List<ListPreferenceEntry<V>>,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Delegated state: a set from this dialog or from anywhere else recomposes the row.
    val value by pref.collectAsState()
    var dialogOpen by remember { mutableStateOf(false) }
    // Both must hold; for example, inside a disabled group a row passed enabled = true is still
    // disabled.
    val rowEnabled = this.enabled && enabled
    // The summary is null when no entry's key equals the stored value, for example a value no
    // longer listed, and then only the title is shown.
    PreferenceTexts(
        title,
        entries.firstOrNull { it.key == value }?.label,
        rowEnabled,
        modifier
            .fillMaxWidth()
            .clickable(enabled = rowEnabled) { dialogOpen = true }
            .padding(horizontal = 16.dp, vertical = 12.dp),
    )
    if (dialogOpen) {
        // confirmButton is empty because picking an entry both stores it and closes the dialog;
        // dismissing or Отмена leaves the pref unchanged.
        AlertDialog(
            onDismissRequest = { dialogOpen = false },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { dialogOpen = false }) { Text("Отмена") } },
            title = { Text(title) },
            text = {
                Column {
                    for (entry in entries) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .selectable(entry.key == value, role = Role.RadioButton) {
                                    // set commits before returning, so the value is stored before
                                    // the dialog closes.
                                    pref.set(entry.key)
                                    dialogOpen = false
                                }
                                .padding(vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // onClick is null, so the Row's selectable handles the click and the
                            // button only shows the state.
                            RadioButton(entry.key == value, onClick = null)
                            Text(entry.label, Modifier.padding(start = 12.dp))
                        }
                    }
                }
            },
        )
    }
}
