package ru.fenlenex.keyboard.app.settings.advanced

import android.content.Context
import android.net.Uri
import dev.garroren.jetpref.datastore.runtime.ImportStrategy
import java.io.File
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONArray
import org.json.JSONObject
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.extensionManager
import ru.fenlenex.keyboard.ime.dictionary.FlorisUserDictionary
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoPreset
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoPresets
import ru.fenlenex.keyboard.lib.cache.CacheManager

/**
 * Backup and restore of what the user made in the app, as one zip archive: the settings
 * (`prefs.json`), the words of the user dictionary (`user_dictionary.json`), the Poluslovo actions
 * (`presets.json`) and the user's extensions (`ext/<id>/...`), with `backup.json` saying what it is.
 */
object Backup {
    /** Where a new backup goes: a file the user picks, or another app through the share sheet. */
    enum class Destination { FILE_SYS, SHARE_INTENT }

    const val FORMAT_VERSION = 1
    private const val META = "backup.json"
    private const val PREFS = "prefs.json"
    private const val DICTIONARY = "user_dictionary.json"
    private const val PRESETS = "presets.json"
    private const val EXT = "ext"

    fun defaultFileName(): String = "poluslovo-backup-${java.time.LocalDate.now()}.zip"

    /** Writes a backup of everything to [out]. */
    fun write(context: Context, out: OutputStream) {
        val words = JSONArray()
        for (entry in FlorisUserDictionary(context).use { it.all() }) {
            words.put(JSONObject().put("word", entry.word).put("freq", entry.freq).put("locale", entry.locale).put("shortcut", entry.shortcut))
        }
        val presets = JSONArray()
        for (preset in PoluslovoPresets.load(context)) presets.put(JSONObject().put("name", preset.name).put("instruction", preset.instruction))
        val meta = JSONObject().put("package", context.packageName).put("version", FORMAT_VERSION).put("createdAt", System.currentTimeMillis())
        ZipOutputStream(out).use { zip ->
            for ((name, json) in listOf(META to meta.toString(), PREFS to FlorisPreferenceStore.export().toString(), DICTIONARY to words.toString(), PRESETS to presets.toString())) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(json.toByteArray())
                zip.closeEntry()
            }
            val extensionManager by context.extensionManager()
            for (ext in extensionManager.all().filter { !it.builtIn }) {
                for (path in extensionManager.listFiles(ext)) {
                    zip.putNextEntry(ZipEntry("$EXT/${ext.meta.id}/$path"))
                    extensionManager.openFile(ext, path).use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            }
        }
    }

    /** Unzips the backup at [uri] into a workspace; it throws when the file is not a backup. */
    fun readIntoWorkspace(context: Context, workspace: CacheManager.BackupAndRestoreWorkspace, uri: Uri): Metadata {
        val input = context.contentResolver.openInputStream(uri) ?: throw IllegalStateException("Cannot read $uri")
        CacheManager.unzip(input, workspace.dir)
        val file = File(workspace.dir, META)
        check(file.isFile) { "Это не резервная копия: в архиве нет $META" }
        val json = JSONObject(file.readText())
        return Metadata(json.getInt("version"), json.getLong("createdAt"), extensionIds(workspace))
    }

    /** What a backup says of itself, and the extensions it holds. */
    class Metadata(val version: Int, val createdAt: Long, val extensionIds: List<String>)

    private fun extensionIds(workspace: CacheManager.BackupAndRestoreWorkspace) =
        File(workspace.dir, EXT).listFiles().orEmpty().filter(File::isDirectory).map(File::getName).sorted()

    /**
     * Restores the backup unzipped in [workspace]. With [ImportStrategy.Merge] what is there stays
     * and the backup's settings, words, actions and extensions are added over it; with
     * [ImportStrategy.Erase] those are deleted first, so that the app holds what the backup holds.
     */
    fun restore(context: Context, workspace: CacheManager.BackupAndRestoreWorkspace, strategy: ImportStrategy) {
        val dir = workspace.dir
        File(dir, PREFS).takeIf(File::isFile)?.let { FlorisPreferenceStore.import(strategy, JSONObject(it.readText())) }
        File(dir, DICTIONARY).takeIf(File::isFile)?.let { file ->
            val words = JSONArray(file.readText())
            FlorisUserDictionary(context).use { dictionary ->
                if (strategy == ImportStrategy.Erase) dictionary.all().forEach(dictionary::remove)
                for (i in 0 until words.length()) {
                    val word = words.getJSONObject(i)
                    dictionary.add(word.getString("word"), word.getInt("freq"), word.optStringOrNull("locale"), word.optStringOrNull("shortcut"))
                }
            }
        }
        File(dir, PRESETS).takeIf(File::isFile)?.let { file ->
            val array = JSONArray(file.readText())
            val restored = (0 until array.length()).map { array.getJSONObject(it).let { p -> PoluslovoPreset(p.getString("name"), p.getString("instruction")) } }
            val kept = if (strategy == ImportStrategy.Erase) emptyList() else PoluslovoPresets.load(context).filter { old -> restored.none { it.name == old.name } }
            val presets = ArrayList(kept + restored)
            PoluslovoPresets.save(context, presets)
            PoluslovoPresets.mutableCurrent.value = presets
        }
        val extensionManager by context.extensionManager()
        if (strategy == ImportStrategy.Erase) extensionManager.all().filter { !it.builtIn }.forEach(extensionManager::delete)
        for (id in extensionIds(workspace)) extensionManager.install(File(dir, "$EXT/$id"))
    }

    private fun JSONObject.optStringOrNull(name: String): String? = if (isNull(name)) null else getString(name)
}
