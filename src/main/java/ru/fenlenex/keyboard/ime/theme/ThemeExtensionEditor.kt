package ru.fenlenex.keyboard.ime.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import java.io.File
import org.fennetec.lib.snygg.SnyggRule
import org.fennetec.lib.snygg.SnyggStylesheet
import org.fennetec.lib.snygg.value.SnyggValue
import ru.fenlenex.keyboard.lib.ext.Extension
import ru.fenlenex.keyboard.lib.ext.ExtensionJsonConfig
import ru.fenlenex.keyboard.lib.ext.ExtensionJsonName
import ru.fenlenex.keyboard.lib.ext.ExtensionMeta

/**
 * A theme extension as the extension editor changes it: its metadata, dependencies and themes,
 * each theme with its stylesheet. The editor's screens mark it [isModified] when they change it;
 * [writeTo] writes it out as an extension folder.
 */
class ThemeExtensionEditor(meta: ExtensionMeta, dependencies: List<String>, themes: List<ThemeComponentEditor>) {
    var meta by mutableStateOf(meta)
        private set
    val dependencies = dependencies.toMutableStateList()
    val themes = themes.toMutableStateList()
    var isModified by mutableStateOf(false)

    fun updateMeta(meta: ExtensionMeta) {
        this.meta = meta
        isModified = true
    }

    fun build() = ThemeExtension(meta, dependencies.toList().ifEmpty { null }, themes.map { it.component() })

    companion object {
        /** A new theme extension, with no themes yet. */
        fun empty() = ThemeExtensionEditor(ExtensionMeta("", "1.0", "", maintainers = emptyList(), license = "Apache-2.0"), emptyList(), emptyList())

        /** The editor of [ext], whose files are in [dir]; a stylesheet that cannot be read starts empty. */
        fun of(ext: ThemeExtension, dir: File) = ThemeExtensionEditor(ext.meta, ext.dependencies.orEmpty(), ext.themes.map { theme ->
            val rules = runCatching { SnyggStylesheet.fromJson(File(dir, theme.stylesheetPath()).readText()).rules }.getOrDefault(emptyMap())
            ThemeComponentEditor(theme.id, theme.label, theme.authors, theme.isNightTheme, rules)
        })
    }

    /** Writes `extension.json` and one stylesheet file for each theme into [dir]. */
    fun writeTo(dir: File) {
        File(dir, ExtensionJsonName).writeText(ExtensionJsonConfig.encodeToString(Extension.serializer(), build()))
        for (theme in themes) {
            val file = File(dir, theme.component().stylesheetPath())
            file.parentFile?.mkdirs()
            file.writeText(SnyggStylesheet(theme.rules).toJson())
        }
    }
}

/** One theme of the editor: its name, day or night, and the rules of its stylesheet in their order. */
class ThemeComponentEditor(
    val id: String,
    label: String,
    val authors: List<String>,
    isNightTheme: Boolean,
    rules: Map<SnyggRule, Map<String, SnyggValue>>,
) {
    var label by mutableStateOf(label)
    var isNightTheme by mutableStateOf(isNightTheme)
    var rules by mutableStateOf(rules)
        private set

    fun component() = ThemeExtensionComponent(id, label, authors, isNightTheme)

    /**
     * Puts [new] in place of [old] (a new rule goes to the end, with no properties). It refuses a
     * rule that the stylesheet has already, other than [old] itself.
     */
    fun replaceRule(old: SnyggRule?, new: SnyggRule): Boolean {
        if (new != old && new in rules) return false
        rules = if (old == null || old !in rules) rules + (new to emptyMap()) else {
            rules.entries.associate { (rule, properties) -> (if (rule == old) new else rule) to properties }
        }
        return true
    }

    fun setProperty(rule: SnyggRule, property: String, value: SnyggValue?) {
        val properties = rules[rule].orEmpty()
        rules = rules + (rule to if (value == null) properties - property else properties + (property to value))
    }
}
