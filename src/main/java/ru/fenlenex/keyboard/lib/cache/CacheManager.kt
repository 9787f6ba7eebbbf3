package ru.fenlenex.keyboard.lib.cache

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.io.File
import java.io.InputStream
import java.util.UUID
import java.util.zip.ZipInputStream
import ru.fenlenex.keyboard.ime.theme.ThemeExtensionEditor
import ru.fenlenex.keyboard.lib.ext.Extension
import ru.fenlenex.keyboard.lib.ext.ExtensionJsonName
import ru.fenlenex.keyboard.lib.ext.ExtensionManager
import ru.fenlenex.keyboard.extensionManager

/**
 * Folders in the app's cache for work that is not kept: the extension editor's copy of an
 * extension, an archive being imported, a backup being made or restored. Each workspace is a
 * folder of its own that [Workspace.close] deletes; whatever is left over is gone at the next start
 * of the app, with the cache.
 */
class CacheManager(private val context: Context) {
    private val root = File(context.cacheDir, "workspaces")

    /** A workspace for editing [ext], with a copy of its files; for a new extension, empty. */
    fun extEditor(ext: Extension?, extensionManager: ExtensionManager): ExtEditorWorkspace {
        val workspace = ExtEditorWorkspace(newDir("ext-edit"), ext)
        if (ext != null) {
            for (path in extensionManager.listFiles(ext)) {
                val file = File(workspace.dir, path)
                file.parentFile?.mkdirs()
                extensionManager.openFile(ext, path).use { input -> file.outputStream().use(input::copyTo) }
            }
        }
        return workspace
    }

    /** Reads the zip archive at [uri] into a new workspace: its files, and the extension it describes, if any. */
    fun readFromUriIntoCache(uri: Uri): ImporterWorkspace {
        val workspace = ImporterWorkspace(newDir("importer"))
        try {
            val input = context.contentResolver.openInputStream(uri) ?: throw IllegalStateException("Cannot read $uri")
            unzip(input, workspace.dir)
            workspace.fileName = displayName(uri)
            workspace.inputFileInfos = workspace.dir.walkTopDown().filter(File::isFile).map { file ->
                val ext = if (file.name == ExtensionJsonName && file.parentFile == workspace.dir) {
                    runCatching { context.extensionManager().value.read(workspace.dir) }.getOrNull()
                } else null
                FileInfo(file, file.relativeTo(workspace.dir).path, file.length(), ext)
            }.sortedBy { it.name }.toList()
        } catch (e: Exception) {
            workspace.close()
            throw e
        }
        return workspace
    }

    fun backupAndRestore(): BackupAndRestoreWorkspace = BackupAndRestoreWorkspace(newDir("backup"))

    private fun newDir(kind: String) = File(root, "$kind/${UUID.randomUUID()}").also { it.mkdirs() }

    private fun displayName(uri: Uri): String = runCatching {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
    }.getOrNull() ?: uri.lastPathSegment ?: uri.toString()

    /** A folder of its own in the cache. */
    abstract class Workspace(val dir: File) {
        var isClosed = false
            private set

        fun close() {
            isClosed = true
            dir.deleteRecursively()
        }
    }

    /**
     * The extension editor's workspace: the files of the extension being edited, its editor, and
     * the editor's sheet that is open ([currentAction], null when none is).
     */
    class ExtEditorWorkspace(dir: File, val ext: Extension?) : Workspace(dir) {
        var editor: ThemeExtensionEditor? by mutableStateOf(null)
        var currentAction: EditorAction? by mutableStateOf(null)

        val isModified get() = editor?.isModified == true

        /** Writes the editor's extension into the workspace, ready to be installed from there. */
        fun save() {
            editor!!.writeTo(dir)
        }
    }

    /** The sheets of the extension editor. */
    enum class EditorAction { ManageMetaData, ManageDependencies, ManageFiles, CreateComponent }

    /** An archive being imported: where it came from and the files it holds. */
    class ImporterWorkspace(dir: File) : Workspace(dir) {
        var fileName: String = ""
        var inputFileInfos: List<FileInfo> = emptyList()

        /** The extension the archive holds, if its `extension.json` could be read. */
        val ext: Extension? get() = inputFileInfos.firstNotNullOfOrNull { it.ext }
    }

    /** A backup being made (its parts gathered here before they are zipped) or restored (unzipped here). */
    class BackupAndRestoreWorkspace(dir: File) : Workspace(dir)

    /** A file of a workspace, by its path inside it; [ext] is the extension an `extension.json` describes. */
    class FileInfo(val file: File, val name: String, val size: Long, val ext: Extension? = null)

    companion object {
        /** Unzips [input] into [dir]. */
        fun unzip(input: InputStream, dir: File) {
            ZipInputStream(input).use { zip ->
                while (true) {
                    val entry = zip.nextEntry ?: break
                    val file = File(dir, entry.name)
                    if (entry.isDirectory) {
                        file.mkdirs()
                    } else {
                        file.parentFile?.mkdirs()
                        file.outputStream().use(zip::copyTo)
                    }
                }
            }
        }
    }
}
