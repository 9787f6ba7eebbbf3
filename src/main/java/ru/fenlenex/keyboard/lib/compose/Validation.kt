package ru.fenlenex.keyboard.lib.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.compose.stringRes
import ru.fenlenex.keyboard.lib.ValidationResult

/**
 * The message of an invalid field, under it, once [showValidationErrors] is set (a form shows its
 * errors only after the first try to confirm it).
 */
@Composable
fun Validation(showValidationErrors: Boolean, result: ValidationResult) {
    if (showValidationErrors && result is ValidationResult.Invalid) {
        Text(
            stringRes(result.errorMessageId, *result.args),
            Modifier.padding(start = 16.dp, top = 4.dp),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/** Lowered form, as PoluslovoAccountActivityLambda7 (3) calls it. */
@JvmName("ValidationLowered")
fun Validation(showValidationErrors: Boolean, result: ValidationResult, composer: Composer, changed: Int) {
    composeLowered(composer) { Validation(showValidationErrors, result) }
}
