// Stand-in for the facade `EditPropertyDialogKt` of the theme editor's property dialog, under which
// the lowered restart lambda TimePickerKt$$ExternalSyntheticLambda43 (id 2) calls
// `CustomFontFamilyValueEditor`; Kotlin cannot name a file facade. It hands on to it.
package ru.fenlenex.keyboard.app.settings.theme

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.fennetec.lib.snygg.value.SnyggCustomFontFamilyValue

typealias EditPropertyDialogKt = EditPropertyDialogKtStandIn

object EditPropertyDialogKtStandIn {
    fun CustomFontFamilyValueEditor(
        value: SnyggCustomFontFamilyValue, onValueChange: Function1<*, *>, fonts: List<*>, enabled: Boolean, modifier: Modifier,
        composer: Composer, changed: Int,
    ) = ru.fenlenex.keyboard.app.settings.theme.CustomFontFamilyValueEditor(value, onValueChange, fonts, enabled, modifier, composer, changed)
}
