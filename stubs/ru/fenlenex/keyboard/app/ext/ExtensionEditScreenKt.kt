// Stand-in for the owner `ExtensionEditScreenKt` under which the lowered code calls the extension
// editor `ExtensionEditScreen(id, serialType, composer, changed)`
// (PoluslovoPrivacyActivityKtExternalSyntheticLambda1), and the metadata sheet's
// `EditorSheetTextField` and `MetaDataContentPadding` (ExtensionEditScreenKtExternalSyntheticLambda20
// id 0), which it hands on to. The editor itself comes with the Advanced issue, which hands this on
// to it; until then it draws nothing.
package ru.fenlenex.keyboard.app.ext

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ru.fenlenex.keyboard.lib.ValidationResult

typealias ExtensionEditScreenKt = ExtensionEditScreenKtStandIn

object ExtensionEditScreenKtStandIn {
    fun ExtensionEditScreen(id: String, serialType: String, composer: Composer, changed: Int) = Unit

    val MetaDataContentPadding get() = ru.fenlenex.keyboard.app.ext.MetaDataContentPadding

    fun EditorSheetTextField(
        modifier: Modifier?, readOnly: Boolean, singleLine: Boolean, value: String, onValueChange: (String) -> Unit,
        label: String, p6: Boolean, showValidationError: Boolean, validationResult: ValidationResult?,
        composer: Composer, changed: Int, default: Int,
    ) = ru.fenlenex.keyboard.app.ext.EditorSheetTextField(
        modifier, readOnly, singleLine, value, onValueChange, label, p6, showValidationError, validationResult,
        composer, changed, default,
    )
}
