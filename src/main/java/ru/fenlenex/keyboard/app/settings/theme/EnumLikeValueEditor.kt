package ru.fenlenex.keyboard.app.settings.theme

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.fennetec.lib.snygg.value.SnyggFontStyleValue
import org.fennetec.lib.snygg.value.SnyggValue

/**
 * The theme editor's editor of an enum-like Snygg value, in the lowered form that its restart
 * lambda (SnyggUiLambda15 kind 8) calls. The theme editor is a later part; until it comes, this
 * draws nothing.
 */
@Suppress("UNUSED_PARAMETER")
fun EnumLikeValueEditor(
    valueType: SnyggFontStyleValue.Companion,
    value: SnyggValue,
    onValueChange: (SnyggValue) -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
}
