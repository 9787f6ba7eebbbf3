package ru.fenlenex.keyboard.lib.cache

/**
 * The app's cache workspaces. Only the extension editor's workspace type is here yet, which the
 * editor's metadata sheet is given; the extension jobs fill it in.
 */
class CacheManager {
    class ExtEditorWorkspace
}
