package ru.fenlenex.keyboard.lib.cache

/**
 * The cache manager, as far as its callers name it yet: a file in the cache, and the extension
 * editor's workspace, which the editor's metadata sheet is given. It comes whole with the extension
 * import and export (the Advanced issue).
 */
class CacheManager {
    class FileInfo(val name: String)

    class ExtEditorWorkspace
}
