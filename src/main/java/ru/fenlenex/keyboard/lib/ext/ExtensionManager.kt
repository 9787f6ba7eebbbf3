package ru.fenlenex.keyboard.lib.ext

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.fenlenex.keyboard.ime.theme.ThemeExtension
import ru.fenlenex.keyboard.keyboardManager

/**
 * The app's extensions. Each is a folder named by its id, holding its `extension.json` and its
 * files: the user's under the app's storage (`files/ext`), the built-in ones under the assets
 * (`ime/ext`). The indexes list them by kind, built-in first, and change whenever one is
 * installed or deleted, and so do the keyboard's layouts.
 */
class ExtensionManager(private val context: Context) {
    private val userDir = File(context.filesDir, "ext")
    private val keyboardManager by context.keyboardManager()

    private val _themes = MutableStateFlow<List<ThemeExtension>>(emptyList())
    val themes: StateFlow<List<ThemeExtension>> get() = _themes
    private val _keyboardExtensions = MutableStateFlow<List<KeyboardExtension>>(emptyList())
    val keyboardExtensions: StateFlow<List<KeyboardExtension>> get() = _keyboardExtensions
    private val _languagePacks = MutableStateFlow<List<LanguagePackExtension>>(emptyList())
    val languagePacks: StateFlow<List<LanguagePackExtension>> get() = _languagePacks

    init {
        refresh()
    }

    /** Reads every extension folder again. A folder whose `extension.json` cannot be read is left out. */
    fun refresh() {
        // An asset manager may list the files under the folders as well, by their paths.
        val builtIn = context.assets.list(ASSETS_DIR).orEmpty().map { it.substringBefore('/') }.distinct().mapNotNull { name ->
            runCatching {
                context.assets.open("$ASSETS_DIR/$name/$ExtensionJsonName").use { decode(it.readBytes().decodeToString()) }
            }.getOrNull()?.also { it.builtIn = true }
        }
        val user = userDir.listFiles().orEmpty().filter(File::isDirectory).sortedBy(File::getName).mapNotNull { dir ->
            runCatching { read(dir) }.getOrNull()
        }
        val all = builtIn + user
        _themes.value = all.filterIsInstance<ThemeExtension>()
        _keyboardExtensions.value = all.filterIsInstance<KeyboardExtension>()
        _languagePacks.value = all.filterIsInstance<LanguagePackExtension>()
    }

    fun all(): List<Extension> = themes.value + keyboardExtensions.value + languagePacks.value

    fun getExtensionById(id: String): Extension? = all().firstOrNull { it.meta.id == id }

    /** The extension described by the folder's `extension.json`; it throws when there is none or it is invalid. */
    fun read(dir: File): Extension = decode(File(dir, ExtensionJsonName).readText()).also { it.workingDir = dir }

    /** One of the extension's files, by its path inside the extension, wherever the extension lives. */
    fun openFile(ext: Extension, path: String): InputStream =
        if (ext.builtIn) context.assets.open("$ASSETS_DIR/${ext.meta.id}/$path") else File(ext.workingDir, path).inputStream()

    /** The paths of all its files, `extension.json` included. */
    fun listFiles(ext: Extension): List<String> =
        if (ext.builtIn) assetFiles("$ASSETS_DIR/${ext.meta.id}", "") else ext.workingDir!!.walkTopDown().filter(File::isFile)
            .map { it.relativeTo(ext.workingDir!!).path }.sorted().toList()

    private fun assetFiles(dir: String, prefix: String): List<String> = context.assets.list(dir).orEmpty().flatMap { name ->
        val children = context.assets.list("$dir/$name").orEmpty()
        if (children.isEmpty()) listOf(prefix + name) else assetFiles("$dir/$name", "$prefix$name/")
    }

    /**
     * Installs the extension whose files are in [dir] (an editor's or importer's workspace): they
     * are copied into its own folder, in place of an installed one of the same id. A built-in
     * extension cannot be replaced.
     */
    fun install(dir: File): Extension {
        val ext = read(dir)
        check(getExtensionById(ext.meta.id)?.builtIn != true) { "A built-in extension cannot be replaced: ${ext.meta.id}" }
        val target = File(userDir, ext.meta.id)
        target.deleteRecursively()
        dir.copyRecursively(target)
        refresh()
        keyboardManager.resources.anyChangedVersion.value++
        return read(target)
    }

    fun delete(ext: Extension) {
        check(!ext.builtIn) { "A built-in extension cannot be deleted: ${ext.meta.id}" }
        ext.workingDir?.deleteRecursively()
        refresh()
        keyboardManager.resources.anyChangedVersion.value++
    }

    /** Writes the extension as a zip archive of its files, the form in which it is shared and imported. */
    fun export(ext: Extension, uri: Uri) {
        val out = context.contentResolver.openOutputStream(uri) ?: throw IllegalStateException("Cannot write to $uri")
        ZipOutputStream(out).use { zip ->
            for (path in listFiles(ext)) {
                zip.putNextEntry(ZipEntry(path))
                openFile(ext, path).use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
    }

    private fun decode(json: String): Extension = ExtensionJsonConfig.decodeFromString(Extension.serializer(), json)

    companion object {
        const val ASSETS_DIR = "ime/ext"

        /** The archive's file name when exported: its id and version. */
        fun archiveName(ext: Extension) = "${ext.meta.id}-${ext.meta.version}.zip"
    }
}
