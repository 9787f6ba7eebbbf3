package ru.fenlenex.keyboard.app.settings.advanced

/** The backup, as far as its callers name it yet; it comes whole with the Advanced issue. */
object Backup {
    /** Where a backup goes: a file, or an app through the share sheet. */
    enum class Destination { FILE_SYS, SHARE_INTENT }
}
