package dev.garroren.jetpref.material.ui

import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** The text field of the preference dialogs and editors. */
@Composable
fun JetPrefTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    OutlinedTextField(value, onValueChange, modifier, enabled = enabled)
}

/**
 * Lowered-form call of [JetPrefTextField] as the shrunk build makes it: eighteen argument slots,
 * three changed words and a default mask (bit n set: slot n left at its default). Its one caller
 * sets only the value and its handler. Slots 4 to 17 are settings that this field does not have;
 * they are taken and not read.
 */
@Suppress("UNUSED_PARAMETER")
@JvmName("JetPrefTextFieldLowered")
fun JetPrefTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier?,
    enabled: Boolean,
    slot4: Boolean,
    slot5: Any?,
    slot6: Any?,
    slot7: Any?,
    slot8: Any?,
    slot9: Boolean,
    slot10: Any?,
    slot11: Any?,
    slot12: Any?,
    slot13: Boolean,
    slot14: Int,
    slot15: Int,
    slot16: Any?,
    slot17: Any?,
    composer: Composer,
    changed: Int,
    changed1: Int,
    changed2: Int,
    default: Int,
) {
    val field: @Composable () -> Unit = {
        JetPrefTextField(value, onValueChange, modifier ?: Modifier, if (default and 0b1000 != 0) true else enabled)
    }
    @Suppress("UNCHECKED_CAST")
    (field as (Composer, Int) -> Unit)(composer, changed)
}
