package ru.fenlenex.keyboard.lib.ext

import java.io.File
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass
import ru.fenlenex.keyboard.ime.theme.ThemeExtension

/**
 * An installed extension: a folder with its `extension.json` (this object) and the files its
 * components name, e.g. a theme's stylesheets. The user's extensions live in the app's storage; the
 * built-in ones in the assets, where they can be used and copied but not changed.
 */
@Serializable
abstract class Extension {
    abstract val meta: ExtensionMeta
    abstract val dependencies: List<String>?

    /** The folder it was read from; null while it exists only in the editor. */
    @Transient
    var workingDir: File? = null

    /** Shipped with the app in its assets. */
    @Transient
    var builtIn: Boolean = false

    abstract fun serialType(): String

    abstract fun components(): List<ExtensionComponent>
}

/** One piece of an extension that the keyboard uses by id: a theme, a popup mapping, a dictionary. */
interface ExtensionComponent {
    val id: String
    val label: String
}

/**
 * The description of an extension that its metadata sheet edits. Keywords and maintainers are
 * lists; the sheet shows them one a line.
 */
@Serializable
data class ExtensionMeta(
    val id: String,
    val version: String,
    val title: String,
    val description: String? = null,
    val keywords: List<String>? = null,
    val homepage: String? = null,
    val issueTracker: String? = null,
    val maintainers: List<String>,
    val license: String,
)

/** How `extension.json` is read and written; "$" names the kind of extension. */
val ExtensionJsonConfig = Json {
    classDiscriminator = "$"
    encodeDefaults = true
    ignoreUnknownKeys = true
    prettyPrint = true
    serializersModule = SerializersModule {
        polymorphic(Extension::class) {
            subclass(ThemeExtension::class)
            subclass(KeyboardExtension::class)
            subclass(LanguagePackExtension::class)
        }
    }
}

/** The file name of an extension's description inside its folder or archive. */
const val ExtensionJsonName = "extension.json"
