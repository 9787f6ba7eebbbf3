package ru.fenlenex.keyboard.lib.ext

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.fenlenex.keyboard.ime.popup.PopupMappingComponent

/** An extension of the keyboard's keys: here, the popup mappings (the characters a long press offers). */
@Serializable
@SerialName(KeyboardExtension.SERIAL_TYPE)
class KeyboardExtension(
    override val meta: ExtensionMeta,
    override val dependencies: List<String>? = null,
    val popupMappings: List<PopupMappingComponent> = emptyList(),
) : Extension() {
    override fun serialType() = SERIAL_TYPE

    override fun components(): List<ExtensionComponent> = popupMappings

    companion object {
        const val SERIAL_TYPE = "ime.extension.keyboard"
    }
}
