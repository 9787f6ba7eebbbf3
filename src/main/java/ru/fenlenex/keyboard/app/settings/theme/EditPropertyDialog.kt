/*
 * Edits one stylesheet property in a dialog. EditPropertyDialog picks an editor by the runtime
 * class of its current value, and each editor reports back through a callback that replaces that
 * value. Colour text is parsed on every keystroke, and text that is not a colour disables the
 * apply button through the valid flag. Corner sizes live in four int states; the apply-to-all
 * class at the end can overwrite all four at once. The shape editor pushes its shape up in a
 * SideEffect, so the dialog's value follows the corner states after each composition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package ru.fenlenex.keyboard.app.settings.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.snygg.value.SnyggCustomFontFamilyValue
import org.fennetec.lib.snygg.value.SnyggFontStyleValue
import org.fennetec.lib.snygg.value.SnyggRoundedCornerShapeValue
import org.fennetec.lib.snygg.value.SnyggStaticColorValue
import org.fennetec.lib.snygg.value.SnyggValue
import ru.fenlenex.keyboard.PoluslovoAccountActivityLambda7
import ru.fenlenex.keyboard.R
import ru.fenlenex.keyboard.lib.ValidationResult
import ru.fenlenex.keyboard.lib.compose.Validation

/**
 * Edits one property of a rule, with the editor of its kind of value: a colour as its hex text,
 * rounded corners, a font of the theme, a font style. "Сбросить" removes the property from the rule.
 */
@Composable
fun EditPropertyDialog(property: String, value: SnyggValue?, fonts: List<String>, onConfirm: (SnyggValue?) -> Unit, onDismiss: () -> Unit) {
    // Starts from the rule's value, or from a default for the property when the rule has none.
    // remember has no keys, so a different value passed in while the dialog stays open is not
    // picked up.
    var current by remember { mutableStateOf(value ?: defaultValue(property, fonts)) }
    // Only the colour branch ever sets this, so it stays true for every other editor.
    var valid by remember { mutableStateOf(true) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(SnyggPropertyNames[property] ?: property) },
        text = {
            Column {
                // The editor is chosen by the value's class, not by the property name. A value
                // that is none of the first three classes goes to the font style editor, which
                // selects a row only when the value equals one of its choices.
                when (val v = current) {
                    is SnyggStaticColorValue -> ColorValueEditor(v) { color, ok ->
                        if (color != null) current = color
                        // A null colour leaves current at the last good colour, so current always
                        // holds a colour. Only this flag stops it from being applied while the
                        // text is invalid.
                        valid = ok
                    }
                    is SnyggRoundedCornerShapeValue -> ShapeValueEditor(v) { current = it }
                    is SnyggCustomFontFamilyValue -> CustomFontFamilyValueEditor(v, { current = it }, fonts, fonts.isNotEmpty())
                    else -> EnumLikeValueEditor(SnyggFontStyleValue.Companion, v, { current = it })
                }
            }
        },
        confirmButton = { TextButton(onClick = { onConfirm(current) }, enabled = valid) { Text("Применить") } },
        dismissButton = {
            TextButton(onClick = { onConfirm(null) }) { Text("Сбросить") }
            TextButton(onClick = onDismiss) { Text("Отмена") }
        },
    )
}

/**
 * Chosen by property name. "shape" starts at 6 on every corner. "font-family" starts at the first
 * font, or an empty name when there are none. "font-style" starts at Normal. Every other name,
 * such as "background" or "foreground", starts at a fixed colour.
 */
private fun defaultValue(property: String, fonts: List<String>): SnyggValue = when (property) {
    "shape" -> SnyggRoundedCornerShapeValue(6, 6, 6, 6)
    "font-family" -> SnyggCustomFontFamilyValue(fonts.firstOrNull().orEmpty())
    "font-style" -> SnyggFontStyleValue.Normal
    else -> SnyggStaticColorValue.decode("#FF808080")
}

/** A colour as "#RRGGBB" or "#AARRGGBB", with a swatch of it; [onChange] gets null while the text is not a colour. */
@Composable
private fun ColorValueEditor(value: SnyggStaticColorValue, onChange: (SnyggStaticColorValue?, Boolean) -> Unit) {
    // Holds the raw text rather than the colour, so a half-typed value survives recomposition. It
    // is seeded once from the encoded starting colour.
    var text by remember { mutableStateOf(value.encode()) }
    // Re-parsed on each composition for the error mark, the message and the swatch. A decode that
    // throws counts as no colour.
    val parsed = runCatching { SnyggStaticColorValue.decode(text) }.getOrNull()
    OutlinedTextField(
        text,
        {
            text = it
            // Parses the new text here, because parsed still reflects the previous text until the
            // next composition.
            val color = runCatching { SnyggStaticColorValue.decode(it) }.getOrNull()
            // Passes the colour and whether it parsed. For example, "#12" sends (null, false): the
            // dialog keeps its last colour but disables apply.
            onChange(color, color != null)
        },
        Modifier.fillMaxWidth(),
        label = { Text("Цвет") },
        singleLine = true,
        isError = parsed == null,
    )
    // Shows the invalid-colour message below the field while the text does not parse.
    Validation(true, if (parsed == null) ValidationResult.resultInvalid(R.string.settings__theme_editor__color_invalid) else ValidationResult.resultValid())
    // While the text does not parse, the swatch shows the starting colour, so it never goes blank.
    Box(Modifier.padding(top = 8.dp).fillMaxWidth().height(24.dp).background((parsed ?: value).color, RoundedCornerShape(4.dp)))
}

/**
 * Rounded corners: a size typed for all four, applied by "apply for all corners" (the column
 * PoluslovoAccountActivityLambda7 id 3), then the four sizes as they are.
 */
@Composable
private fun ShapeValueEditor(value: SnyggRoundedCornerShapeValue, onChange: (SnyggValue) -> Unit) {
    // Seeded with the top-start size. This is the text the apply-to-all action trims and parses.
    val text = remember { mutableStateOf(value.topStart.toString()) }
    // Set to true by the apply-to-all action when the typed size is invalid.
    val showErrors = remember { mutableStateOf(false) }
    // Receives the last text applied to all corners; it starts empty.
    val applied = remember { mutableStateOf("") }
    val corners = remember {
        // One int state per corner, in the order top-start, top-end, bottom-end, bottom-start. The
        // shape below and the apply-to-all class both rely on this order. The states are
        // remembered once, so edits survive recomposition.
        listOf(value.topStart, value.topEnd, value.bottomEnd, value.bottomStart).map { mutableIntStateOf(it) }
    }
    // Valid only for a whole number from 0 to 100 after trimming. " 12 " passes; "101", "-1" and
    // "1.5" fail. The apply-to-all action relies on this range check before it calls toInt.
    val result = text.value.trim().toIntOrNull()?.takeIf { it in 0..100 }
        ?.let { ValidationResult.resultValid() } ?: ValidationResult.resultInvalid(R.string.settings__theme_editor__corner_size_invalid)
    // Composes the corner controls, giving them the validation result and every state holder of
    // this editor.
    composableOf<@Composable () -> Unit>(
        PoluslovoAccountActivityLambda7(result, text, showErrors, applied, corners[0], corners[1], corners[2], corners[3]),
    )()
    // Rebuilt on each composition from the four corner states, so it includes whatever the
    // controls above changed.
    val shape = SnyggRoundedCornerShapeValue(corners[0].intValue, corners[1].intValue, corners[2].intValue, corners[3].intValue)
    // Reports a shape only if it differs from value. The dialog sets current to the reported shape
    // and passes it back as value, so on the next pass the two are equal and reporting stops.
    SideEffect { if (shape != value) onChange(shape) }
    // Lists the sizes in the corner-state order; for example, the default shape shows "Углы: 6, 6,
    // 6, 6 dp".
    Text("Углы: ${shape.topStart}, ${shape.topEnd}, ${shape.bottomEnd}, ${shape.bottomStart} dp", style = MaterialTheme.typography.bodySmall)
}

/**
 * "Apply for all corners" of the corner editor (PoluslovoAccountActivityLambda7 id 3): an invalid
 * size shows its error; a valid one becomes the size of all four corners, and is kept in [applied].
 */
class `EditPropertyDialogKt$$ExternalSyntheticLambda57`(
    private val result: ValidationResult,
    private val showErrors: MutableState<Boolean>,
    private val text: MutableState<String>,
    private val topStart: MutableIntState,
    private val topEnd: MutableIntState,
    private val bottomEnd: MutableIntState,
    private val bottomStart: MutableIntState,
    private val applied: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Checks the result captured when this object was built, which reflects the text as it was
        // in that composition.
        if (!result.isValid()) {
            // An invalid size changes no corner. It only turns on the error display, then returns.
            showErrors.value = true
            return
        }
        // A valid result means the trimmed text parsed within 0..100; for example, " 8 " gives 8.
        val size = text.value.trim().toInt()
        // Writing all four states makes the shape editor's next composition build a uniform shape,
        // such as 8 on every corner.
        for (corner in listOf(topStart, topEnd, bottomEnd, bottomStart)) corner.intValue = size
        // Stores the text as typed, without trimming.
        applied.value = text.value
    }
}
