/*
 * Describes a serializable popup mapping extension component whose label falls back to its id.
 * Equality, hashing and the text form all cover the same four properties, so instances with equal
 * fields match as map or set keys.
 */
package ru.fenlenex.keyboard.ime.popup

import kotlinx.serialization.Serializable
import ru.fenlenex.keyboard.lib.ext.ExtensionComponent

@Serializable
class PopupMappingComponent(
    override val id: String,
    override val label: String = id,
    val authors: List<String>,
    val mappingFile: String? = null,
) : ExtensionComponent {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupMappingComponent) return false

        if (id != other.id) return false
        if (label != other.label) return false
        if (authors != other.authors) return false
        if (mappingFile != other.mappingFile) return false

        return true
    }

    /**
     * Combines the four fields with multiplier 31 and counts a null mappingFile as 0, covering
     * exactly the fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + authors.hashCode()
        result = 31 * result + (mappingFile?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PopupMappingComponent(id=$id, label=$label, authors=$authors, mappingFile=$mappingFile)"
    }
}
