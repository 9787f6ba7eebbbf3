package ru.fenlenex.keyboard.lib.ext

import ru.fenlenex.keyboard.R
import ru.fenlenex.keyboard.lib.ValidationResult

/**
 * The checks of an extension's metadata fields, as its metadata sheet shows them under each field.
 * Description, keywords, homepage and issue tracker are free.
 */
object ExtensionValidation {
    /** Lower-case latin parts of letters, digits and "_", joined by dots, at least two: "com.example.theme". */
    val MetaIdRegex = Regex("""^[a-z][a-z0-9_]*(\.[a-z][a-z0-9_]*)+$""")

    /** Numbers joined by dots, with an optional suffix: "1.0", "2.1.3-beta". */
    val MetaVersionRegex = Regex("""^\d+(\.\d+)*([-+][0-9A-Za-z.]+)?$""")

    fun validateId(id: String): ValidationResult = when {
        id.isBlank() -> ValidationResult.resultInvalid(R.string.ext__validation__enter_id)
        !MetaIdRegex.matches(id) -> ValidationResult.resultInvalid(R.string.ext__validation__invalid_id, "id_regex" to MetaIdRegex.pattern)
        else -> ValidationResult.resultValid()
    }

    fun validateVersion(version: String): ValidationResult = when {
        version.isBlank() -> ValidationResult.resultInvalid(R.string.ext__validation__enter_version)
        !MetaVersionRegex.matches(version) -> ValidationResult.resultInvalid(R.string.ext__validation__invalid_version)
        else -> ValidationResult.resultValid()
    }

    fun validateTitle(title: String): ValidationResult =
        if (title.isBlank()) ValidationResult.resultInvalid(R.string.ext__validation__enter_title) else ValidationResult.resultValid()

    /** One maintainer a line. */
    fun validateMaintainers(maintainers: String): ValidationResult =
        if (maintainers.lines().none(String::isNotBlank)) ValidationResult.resultInvalid(R.string.ext__validation__enter_maintainer)
        else ValidationResult.resultValid()

    fun validateLicense(license: String): ValidationResult =
        if (license.isBlank()) ValidationResult.resultInvalid(R.string.ext__validation__enter_license) else ValidationResult.resultValid()
}
