package ru.fenlenex.keyboard.ime.clipboard.provider

/** A clipboard entry, as far as its callers name it yet; it comes whole with the Clipboard issue. */
class ClipboardItem
