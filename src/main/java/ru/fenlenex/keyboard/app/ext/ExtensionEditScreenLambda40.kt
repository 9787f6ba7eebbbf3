package ru.fenlenex.keyboard.app.ext

import ru.fenlenex.keyboard.lib.cache.CacheManager

/**
 * The extension editor's close actions on its workspace, picked by id (5: the metadata sheet's
 * back). Only the shape is here yet; the bodies come with the extension editor.
 */
class ExtensionEditScreenLambda40(
    @JvmField val workspace: CacheManager.ExtEditorWorkspace?,
    @JvmField val id: Int,
) : () -> Unit {
    override fun invoke() {}
}
