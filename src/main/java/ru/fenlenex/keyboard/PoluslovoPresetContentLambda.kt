/*
 * Renders the editable list of the user's AI actions and its add-or-edit form, and writes every
 * change through PoluslovoPresets.save before updating the shown list. The name, instruction and
 * editing states belong to the activity and hold the form's draft. Editing holds the list index of
 * the action being changed, or -1 while adding. Edit and delete buttons shift that index, and
 * saving or cancelling resets the form through clear.
 */
package ru.fenlenex.keyboard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.snygg.ui.SnyggUiLambda
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoPreset
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoPresets

/**
 * The body of the page "Мои действия" (PoluslovoLambda 0): the user's own AI actions, each with
 * edit and delete, then the fields that add one or change the one being edited. At most eight are
 * kept, as many as PoluslovoPresets.load reads back.
 */
class PoluslovoPresetContentLambda(
    private val name: MutableState<*>,
    private val instruction: MutableState<*>,
    private val activity: PoluslovoPresetActivity,
    private val editing: MutableState<*>,
    private val presets: MutableState<List<PoluslovoPreset>>,
) : (ColumnScope, Composer, Int) -> Unit {
    /**
     * The scope and changed flags are not used; composeLowered runs Content inside the composer it
     * is given.
     */
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) = composeLowered(composer) { Content() }

    /**
     * The caller must pass states that hold a String, a String and an Int. The casts are
     * unchecked, so a wrong type only fails when a value is read.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Content() {
        val name = name as MutableState<String>
        val instruction = instruction as MutableState<String>
        val editing = editing as MutableState<Int>
        // This error lives only in this composition, unlike the draft, which stays in the
        // activity's states.
        var error by remember { mutableStateOf<String?>(null) }

        // Setting editing to -1 switches the button back to "Добавить" and hides "Отмена".
        fun clear() {
            name.value = ""
            instruction.value = ""
            editing.value = -1
            error = null
        }

        // The list is written to storage first, then the state is set so the cards recompose with
        // it.
        fun save(items: List<PoluslovoPreset>) {
            PoluslovoPresets.save(activity, ArrayList(items))
            presets.value = items
        }

        Text("Свои AI-действия для строки клавиатуры: название на кнопке и что сделать с текстом. До 8 действий.")
        presets.value.forEachIndexed { index, preset ->
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(start = 16.dp, top = 12.dp, end = 8.dp)) {
                    Text(preset.name, style = MaterialTheme.typography.titleMedium)
                    Text(preset.instruction, style = MaterialTheme.typography.bodyMedium)
                    Row {
                        TextButton(onClick = {
                            name.value = preset.name
                            instruction.value = preset.instruction
                            editing.value = index
                            error = null
                        }) { Text("Изменить") }
                        // Example: while editing index 3, deleting index 1 moves editing to 2, the
                        // same action's new position in the shorter list.
                        TextButton(onClick = {
                            save(presets.value.filterIndexed { i, _ -> i != index })
                            // The one being edited keeps its place in the shorter list.
                            if (editing.value == index) clear() else if (editing.value > index) editing.value -= 1
                        }) { Text("Удалить") }
                    }
                }
            }
        }
        // Typed or pasted text is cut to its first 20 characters.
        OutlinedTextField(
            value = name.value,
            onValueChange = { name.value = it.take(20) },
            modifier = Modifier.fillMaxWidth(),
            label = composableOf(SnyggUiLambda(17)),
            supportingText = composableOf(SnyggUiLambda(18)),
            singleLine = true,
        )
        // The instruction is likewise cut to 300 characters.
        OutlinedTextField(
            value = instruction.value,
            onValueChange = { instruction.value = it.take(300) },
            modifier = Modifier.fillMaxWidth(),
            label = composableOf(SnyggUiLambda(19)),
            supportingText = composableOf(SnyggUiLambda(20)),
        )
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Button(onClick = {
            val preset = PoluslovoPreset(name.value.trim(), instruction.value.trim())
            error = when {
                preset.name.isEmpty() -> "Введите название"
                preset.instruction.isEmpty() -> "Напишите, что сделать с текстом"
                // The checks run on trimmed text, so a name of spaces fails. The limit of 8
                // applies only when adding, so an action in a full list can still be changed.
                editing.value < 0 && presets.value.size >= 8 -> "Можно сохранить не больше 8 действий"
                else -> null
            }
            if (error == null) {
                // Example: with three actions, adding gives four. Editing index 1 replaces that
                // action in place and keeps the size at three.
                save(
                    if (editing.value < 0) presets.value + preset
                    else presets.value.mapIndexed { i, old -> if (i == editing.value) preset else old },
                )
                clear()
            }
        }) { Text(if (editing.value < 0) "Добавить" else "Сохранить") }
        // "Отмена" only drops the draft; the stored list stays as it was.
        if (editing.value >= 0) TextButton(onClick = ::clear) { Text("Отмена") }
    }
}
