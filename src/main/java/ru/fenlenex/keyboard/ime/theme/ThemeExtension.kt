package ru.fenlenex.keyboard.ime.theme

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.fenlenex.keyboard.lib.ext.Extension
import ru.fenlenex.keyboard.lib.ext.ExtensionComponent
import ru.fenlenex.keyboard.lib.ext.ExtensionMeta

/** One theme of a theme extension: its name, whether it is for the night, and its stylesheet file. */
@Serializable
data class ThemeExtensionComponent(
    override val id: String,
    override val label: String,
    val authors: List<String> = emptyList(),
    val isNightTheme: Boolean = false,
    val stylesheetPath: String? = null,
) : ExtensionComponent {
    fun stylesheetPath() = stylesheetPath ?: "stylesheets/$id.json"
}

/** An extension of keyboard themes. */
@Serializable
@SerialName(ThemeExtension.SERIAL_TYPE)
class ThemeExtension(
    override val meta: ExtensionMeta,
    override val dependencies: List<String>? = null,
    val themes: List<ThemeExtensionComponent> = emptyList(),
) : Extension() {
    override fun serialType() = SERIAL_TYPE

    override fun components(): List<ExtensionComponent> = themes

    companion object {
        const val SERIAL_TYPE = "ime.extension.theme"
    }
}
