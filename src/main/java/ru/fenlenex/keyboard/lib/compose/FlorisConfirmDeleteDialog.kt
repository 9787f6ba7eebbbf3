package ru.fenlenex.keyboard.lib.compose

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composeLowered

/**
 * Asks before something is deleted: [text] says what. "Удалить" runs [onConfirm]; "Отмена", back
 * and a tap outside run [onDismiss]. The dialog does not close itself: the caller stops showing it.
 */
@Composable
fun FlorisConfirmDeleteDialog(
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    text: String,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text("Удалить") } },
        modifier = modifier,
        dismissButton = { TextButton(onClick = onDismiss) { Text("Отмена") } },
        text = { Text(text) },
    )
}

// Lowered form, for its restart lambda (SnyggUiLambda15).
@JvmName("FlorisConfirmDeleteDialogLowered")
fun FlorisConfirmDeleteDialog(
    modifier: Modifier,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    text: String,
    composer: Composer,
    changed: Int,
) {
    composeLowered(composer) { FlorisConfirmDeleteDialog(modifier, onConfirm, onDismiss, text) }
}
