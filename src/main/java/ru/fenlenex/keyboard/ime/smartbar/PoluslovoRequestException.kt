package ru.fenlenex.keyboard.ime.smartbar

/**
 * A refused server call. The message is already the text shown to the user; the status code stays
 * beside it, so that callers can react to a 401 or a 404.
 */
class PoluslovoRequestException(val statusCode: Int, message: String) : Exception(message)
