package ru.fenlenex.keyboard.ime.clipboard.provider

/** What a clip holds: text, or an image or a video kept as a file under clipboard_files. */
enum class ItemType {
    TEXT,
    IMAGE,
    VIDEO,
}
