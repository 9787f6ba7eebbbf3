package ru.fenlenex.keyboard.lib.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import org.fennetec.lib.compose.composeLowered

/** What was typed into a screen's preview field; it stays while the screen does. */
class PreviewFieldController {
    var text by mutableStateOf(TextFieldValue(""))
}

/** A field in which to try the keyboard while changing its settings. */
@Composable
fun PreviewKeyboardField(controller: PreviewFieldController, modifier: Modifier = Modifier, hint: String? = null) {
    OutlinedTextField(
        value = controller.text,
        onValueChange = { controller.text = it },
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        placeholder = { Text(hint ?: "Попробуйте клавиатуру") },
        singleLine = true,
    )
}

// Lowered form, as PoluslovoLambda 13 calls it; a null argument stands for its default.
@JvmName("PreviewKeyboardFieldLowered")
fun PreviewKeyboardField(controller: PreviewFieldController, modifier: Modifier?, hint: String?, composer: Composer, changed: Int) {
    composeLowered(composer) { PreviewKeyboardField(controller, modifier ?: Modifier, hint) }
}
