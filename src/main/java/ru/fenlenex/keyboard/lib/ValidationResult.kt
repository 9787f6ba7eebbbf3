package ru.fenlenex.keyboard.lib

import androidx.annotation.StringRes

/**
 * The outcome of checking one input field. An invalid result carries the message to show under
 * the field, as a string id and the values for its `{name}` placeholders.
 */
sealed class ValidationResult {
    object Valid : ValidationResult()

    class Invalid(@StringRes val errorMessageId: Int, val args: Array<out Pair<String, Any>>) : ValidationResult()

    fun isValid() = this is Valid

    companion object {
        fun resultValid(): ValidationResult = Valid

        fun resultInvalid(@StringRes errorMessageId: Int, vararg args: Pair<String, Any>): ValidationResult =
            Invalid(errorMessageId, args)
    }
}
