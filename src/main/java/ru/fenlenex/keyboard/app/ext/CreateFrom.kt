package ru.fenlenex.keyboard.app.ext

/** Where the extension editor's new component starts from: a copy of an existing one, or nothing. */
enum class CreateFrom { EXISTING, EMPTY }
