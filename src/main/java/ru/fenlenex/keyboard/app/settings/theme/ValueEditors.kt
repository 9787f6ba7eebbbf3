package ru.fenlenex.keyboard.app.settings.theme

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.snygg.value.SnyggCustomFontFamilyValue
import org.fennetec.lib.snygg.value.SnyggFontStyleValue
import org.fennetec.lib.snygg.value.SnyggValue
import ru.fenlenex.keyboard.app.settings.advanced.RadioListItem

/**
 * The theme editor's editor of an enum-like value: one radio choice for each value of the kind.
 * The one kind there is, is the font style.
 */
@Composable
fun EnumLikeValueEditor(
    valueType: SnyggFontStyleValue.Companion,
    value: SnyggValue,
    onValueChange: (SnyggValue) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        for (choice in SnyggFontStyleValue.entries) {
            RadioListItem(onClick = { onValueChange(choice) }, selected = choice == value, text = FontStyleNames.getValue(choice))
        }
    }
}

/** Lowered form, as its restart lambda (SnyggUiLambda15 kind 8) calls it. */
@JvmName("EnumLikeValueEditorLowered")
fun EnumLikeValueEditor(
    valueType: SnyggFontStyleValue.Companion,
    value: SnyggValue,
    onValueChange: (SnyggValue) -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    composeLowered(composer) { EnumLikeValueEditor(valueType, value, onValueChange, modifier) }
}

private val FontStyleNames = mapOf(SnyggFontStyleValue.Normal to "Обычный", SnyggFontStyleValue.Italic to "Курсив")

/**
 * The theme editor's editor of a font of the theme's own: one radio choice for each font file in
 * the theme's "fonts" folder. A theme without fonts has nothing to choose.
 */
@Composable
fun CustomFontFamilyValueEditor(
    value: SnyggCustomFontFamilyValue,
    onValueChange: (SnyggValue) -> Unit,
    fonts: List<*>,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        if (fonts.isEmpty()) {
            Text(
                "В теме нет своих шрифтов: добавьте файлы в папку fonts расширения.",
                Modifier.padding(16.dp),
                style = MaterialTheme.typography.bodySmall,
            )
        }
        for (font in fonts.map(Any?::toString)) {
            RadioListItem(
                onClick = { if (enabled) onValueChange(SnyggCustomFontFamilyValue(font)) },
                selected = font == value.fontName,
                text = font,
            )
        }
    }
}

/** Lowered form, as its restart lambda (TimePickerKt$$ExternalSyntheticLambda43 id 2) calls it. */
@JvmName("CustomFontFamilyValueEditorLowered")
fun CustomFontFamilyValueEditor(
    value: SnyggCustomFontFamilyValue,
    onValueChange: Function1<*, *>,
    fonts: List<*>,
    enabled: Boolean,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    @Suppress("UNCHECKED_CAST")
    composeLowered(composer) { CustomFontFamilyValueEditor(value, onValueChange as (SnyggValue) -> Unit, fonts, enabled, modifier) }
}
