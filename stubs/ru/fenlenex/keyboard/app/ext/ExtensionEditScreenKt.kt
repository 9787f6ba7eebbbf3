// Stand-in for the facade `ExtensionEditScreenKt` of the extension editor's files, under which the
// lowered code calls `ExtensionEditScreen(id, serialType, composer, changed)`
// (PoluslovoPrivacyActivityKtExternalSyntheticLambda1) and the metadata sheet
// (ExtensionEditScreenKt$$ExternalSyntheticLambda20, class 0) calls `EditorSheetTextField` and
// reads `MetaDataContentPadding`; Kotlin cannot name a file facade. It hands on to them.
package ru.fenlenex.keyboard.app.ext

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ru.fenlenex.keyboard.lib.ValidationResult

typealias ExtensionEditScreenKt = ExtensionEditScreenKtStandIn

object ExtensionEditScreenKtStandIn {
    fun ExtensionEditScreen(id: String, serialType: String, composer: Composer, changed: Int) =
        ru.fenlenex.keyboard.app.ext.ExtensionEditScreen(id, serialType, composer, changed)

    val MetaDataContentPadding: PaddingValues get() = ru.fenlenex.keyboard.app.ext.MetaDataContentPadding

    fun EditorSheetTextField(
        modifier: Modifier?, enabled: Boolean, isRequired: Boolean, value: String, onValueChange: (String) -> Unit,
        label: String, singleLine: Boolean, showValidationError: Boolean, validationResult: ValidationResult?,
        composer: Composer, changed: Int, default: Int,
    ) = ru.fenlenex.keyboard.app.ext.EditorSheetTextField(
        modifier, enabled, isRequired, value, onValueChange, label, singleLine, showValidationError, validationResult,
        composer, changed, default,
    )
}
