package ru.fenlenex.keyboard.app.ext

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.lib.ValidationResult

/** The padding of the extension editor's metadata sheet. */
val MetaDataContentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)

/**
 * One field of the extension editor's metadata sheet. Only the field itself is here yet; its
 * validation message comes with the extension editor.
 */
@Composable
fun EditorSheetTextField(
    modifier: Modifier = Modifier,
    readOnly: Boolean = false,
    singleLine: Boolean = true,
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    p6: Boolean = false,
    showValidationError: Boolean = false,
    validationResult: ValidationResult? = null,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        readOnly = readOnly,
        singleLine = singleLine,
        label = { Text(label) },
    )
}

// Lowered form; a null modifier stands for its default.
@JvmName("EditorSheetTextFieldLowered")
fun EditorSheetTextField(
    modifier: Modifier?,
    readOnly: Boolean,
    singleLine: Boolean,
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    p6: Boolean,
    showValidationError: Boolean,
    validationResult: ValidationResult?,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    composeLowered(composer) {
        EditorSheetTextField(modifier ?: Modifier, readOnly, singleLine, value, onValueChange, label, p6, showValidationError, validationResult)
    }
}
