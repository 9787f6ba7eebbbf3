/*
 * Result of one parsed VK ID redirect; a cancelled result has a null code and device id.
 */
package ru.fenlenex.keyboard

internal data class PoluslovoVkIdCallback(
    val code: String?,
    val state: String,
    val deviceId: String?,
    val cancelled: Boolean,
)
