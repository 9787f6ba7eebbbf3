/*
 * Edits one theme of a theme extension. ThemeEditorScreen lists the theme's rules and, under each
 * rule, every stylesheet property; it opens EditRuleDialog or EditPropertyDialog by setting one of
 * its remembered states. The dialogs never write to the theme themselves. They pass results to
 * callbacks here, which call replaceRule or setProperty and then set editor.isModified. An element
 * missing from SnyggElementNames shows its raw name. Every entry of SnyggStylesheet.Properties
 * must have a key in SnyggPropertyNames, because getValue throws on a missing key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.fenlenex.keyboard.app.settings.theme

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.fennetec.lib.compose.stringRes
import org.fennetec.lib.snygg.SnyggRule
import org.fennetec.lib.snygg.SnyggStylesheet
import org.fennetec.lib.snygg.value.SnyggStaticColorValue
import ru.fenlenex.keyboard.R
import ru.fenlenex.keyboard.app.ext.ExtensionEditScreenLambda45
import ru.fenlenex.keyboard.app.settings.advanced.RadioListItem
import ru.fenlenex.keyboard.app.setup.ErrorRangeLabel
import ru.fenlenex.keyboard.ime.theme.ThemeComponentEditor
import ru.fenlenex.keyboard.ime.theme.ThemeExtensionEditor

/** The elements of the keyboard that a stylesheet styles, with their names as the editor shows them. */
val SnyggElementNames = linkedMapOf(
    "keyboard" to "Клавиатура",
    "key" to "Клавиша",
    "key-function" to "Служебная клавиша",
)

/** The properties of an element, as the editor shows them. */
val SnyggPropertyNames = mapOf(
    "background" to "Фон",
    "foreground" to "Цвет надписи",
    "shape" to "Форма",
    "font-family" to "Шрифт",
    "font-style" to "Начертание",
)

/**
 * The theme editor of one theme of a theme extension: its name, day or night, and the rules of its
 * stylesheet, each with its properties. A tap on a property edits it, on a rule changes the rule;
 * a rule can be added. Every change marks the extension changed.
 */
@Composable
fun ThemeEditorScreen(editor: ThemeExtensionEditor, theme: ThemeComponentEditor, fonts: List<String>) {
    // Non-null while the rule dialog edits an existing rule.
    var ruleToEdit by remember { mutableStateOf<SnyggRule?>(null) }
    // True while the rule dialog adds a new rule. Dismissing or a successful confirm resets both
    // this and ruleToEdit.
    var addRule by remember { mutableStateOf(false) }
    // The rule and property name whose dialog is open, or null when none is open.
    var propertyToEdit by remember { mutableStateOf<Pair<SnyggRule, String>?>(null) }
    // Each keystroke writes the label into the theme and marks the extension changed, even if the
    // text ends up as it was.
    OutlinedTextField(
        theme.label,
        { theme.label = it; editor.isModified = true },
        Modifier.fillMaxWidth().padding(16.dp),
        label = { Text("Название темы") },
        singleLine = true,
    )
    Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("Ночная тема", Modifier.weight(1f))
        // The switch writes straight to the theme and marks the extension changed.
        Switch(theme.isNightTheme, { theme.isNightTheme = it; editor.isModified = true })
    }
    // Goes through theme.rules as rule/property-map pairs, in whatever order that map keeps.
    for ((rule, properties) in theme.rules) {
        // Shows the element's display name, falling back to the raw name, above the rule's string
        // form. A tap opens the rule dialog for this rule.
        ListItem(
            headlineContent = { Text(SnyggElementNames[rule.elementName] ?: rule.elementName, style = MaterialTheme.typography.titleSmall) },
            supportingContent = { Text(rule.toString()) },
            modifier = Modifier.clickable { ruleToEdit = rule },
        )
        // Lists every known property, set or not, so an unset one can be tapped to set it. A
        // property the rule holds but this list lacks is not shown.
        for (property in SnyggStylesheet.Properties) {
            // Null when the rule does not set the property; it is then shown as "не задано".
            val value = properties[property]
            // Only a static colour draws a swatch. Other values get an empty 24dp box so the rows
            // stay aligned.
            ListItem(
                headlineContent = { Text(SnyggPropertyNames.getValue(property)) },
                supportingContent = { Text(value?.encode() ?: "не задано") },
                leadingContent = {
                    Box(Modifier.size(24.dp).then(if (value is SnyggStaticColorValue) Modifier.background(value.color, CircleShape) else Modifier))
                },
                modifier = Modifier.padding(start = 16.dp).clickable { propertyToEdit = rule to property },
            )
        }
    }
    // Opens the rule dialog in add mode; ruleToEdit stays null.
    TextButton(onClick = { addRule = true }, Modifier.padding(8.dp)) { Text(stringRes(R.string.settings__theme_editor__add_rule)) }

    // One dialog serves both modes; its rule argument is null when adding.
    if (addRule || ruleToEdit != null) {
        // In add mode, replaceRule gets null as the old rule. In that mode, old is only the
        // dialog's blank placeholder rule.
        EditRuleDialog(
            rule = ruleToEdit,
            onConfirm = { old, new ->
                theme.replaceRule(old.takeIf { ruleToEdit != null }, new).also { done ->
                    if (done) {
                        // If replaceRule returns false, the dialog stays open. Only a true result
                        // marks the change and closes the dialog.
                        editor.isModified = true
                        addRule = false
                        ruleToEdit = null
                    }
                }
            },
            onDismiss = {
                addRule = false
                ruleToEdit = null
            },
        )
    }
    // Reads the value fresh from theme.rules instead of storing it with the pair. A property with
    // no value opens on its default.
    propertyToEdit?.let { (rule, property) ->
        EditPropertyDialog(
            property,
            theme.rules[rule]?.get(property),
            fonts,
            onConfirm = { value ->
                theme.setProperty(rule, property, value)
                editor.isModified = true
                propertyToEdit = null
            },
            onDismiss = { propertyToEdit = null },
        )
    }
}

/**
 * Adds a rule ([rule] null) or changes one: its element, and the key codes it is limited to. The
 * confirmation is ExtensionEditScreenLambda45 id 2: a new rule needs an element, and may not be one
 * the stylesheet has. A code out of range shows under the field (ErrorRangeLabel).
 */
@Composable
fun EditRuleDialog(rule: SnyggRule?, onConfirm: (SnyggRule, SnyggRule) -> Boolean, onDismiss: () -> Unit) {
    // Element keys in insertion order, which sets the radio order and what each elementIndex
    // means.
    val elements = SnyggElementNames.keys.toList()
    // 0 while no element is chosen; else its place in the list, from 1.
    val elementIndex = remember { mutableIntStateOf(elements.indexOf(rule?.elementName) + 1) }
    // Typed Any? but only ever set to a Boolean here. The checks below compare with true, so
    // anything other than true counts as no error.
    val showNoElementError = remember { mutableStateOf<Any?>(false) }
    // The rule confirm would submit. It starts as the edited rule, or as a rule with an empty
    // element name when adding. Only update replaces it, and only when the codes are valid and an
    // element is chosen.
    val newRule = remember { mutableStateOf<Any?>(rule ?: SnyggRule("")) }
    // Every update clears this, so the existing-rule message goes away once the element or the
    // codes change.
    val ruleExistsError = remember { mutableStateOf<Any?>(false) }
    // Codes as comma-joined text; for example, [32, -5] becomes "32,-5".
    var codes by remember { mutableStateOf(rule?.codes.orEmpty().joinToString(",")) }
    // The string id of the codes' error, or 0.
    val codesError = remember { mutableIntStateOf(0) }

    // Reads codes and elementIndex as they are now, so callers must write those before calling it.
    fun update() {
        // Blank pieces are dropped, so "32,,  ,-5" gives [32, -5]. A piece that is not an integer
        // becomes null and fails the check below.
        val parsed = codes.split(',').map(String::trim).filter(String::isNotEmpty).map(String::toIntOrNull)
        // Each code must lie in 1..65535 (Char.MAX_VALUE.code) or in -9999..-1, so 0, 65536 and
        // -10000 fail. Empty text has no pieces and is valid, which gives a rule with no codes.
        val valid = parsed.all { it != null && (it in 1..Char.MAX_VALUE.code || it in -9999..-1) }
        // Stores the message id itself. The field's error flag and the confirm button's enabled
        // state both test it against 0.
        codesError.intValue = if (valid) 0 else R.string.settings__theme_editor__key_code_error
        // The !! is safe because valid was checked first. With no element chosen, newRule keeps
        // its previous value.
        if (valid && elementIndex.intValue > 0) newRule.value = SnyggRule(elements[elementIndex.intValue - 1], parsed.map { it!! })
        ruleExistsError.value = false
    }

    // Recreated on each composition and given the state holders themselves rather than their
    // values, so at click time it sees the latest choice.
    val confirm = ExtensionEditScreenLambda45(
        rule == null, onConfirm, rule ?: SnyggRule(""), elementIndex, showNoElementError, newRule, ruleExistsError,
    )
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (rule == null) stringRes(R.string.settings__theme_editor__add_rule) else "Изменить правило") },
        text = {
            Column {
                for ((index, element) in elements.withIndex()) {
                    // Choosing an element stores index + 1, because 0 means none. It also clears
                    // the no-element error and rebuilds newRule.
                    RadioListItem(
                        onClick = {
                            elementIndex.intValue = index + 1
                            showNoElementError.value = false
                            update()
                        },
                        selected = elementIndex.intValue == index + 1,
                        text = SnyggElementNames.getValue(element),
                    )
                }
                // The comparison with true is needed because the state is typed Any?.
                if (showNoElementError.value == true) Text("Выберите элемент", color = MaterialTheme.colorScheme.error)
                // Every edit of the text is revalidated at once through update.
                OutlinedTextField(
                    codes,
                    { codes = it; update() },
                    Modifier.fillMaxWidth().padding(top = 8.dp),
                    label = { Text("Коды клавиш, если правило только для них") },
                    isError = codesError.intValue != 0,
                )
                // ErrorRangeLabel is given the state holder and reads the message id from it; the
                // label slides in and out with the error.
                AnimatedVisibility(codesError.intValue != 0) { ErrorRangeLabel(codesError) }
                if (ruleExistsError.value == true) Text("Такое правило уже есть", color = MaterialTheme.colorScheme.error)
            }
        },
        confirmButton = { TextButton(onClick = { confirm() }, enabled = codesError.intValue == 0) { Text("Готово") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Отмена") } },
    )
}
