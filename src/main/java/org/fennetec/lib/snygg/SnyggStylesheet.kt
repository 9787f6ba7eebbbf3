package org.fennetec.lib.snygg

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.fennetec.lib.snygg.value.SnyggCustomFontFamilyValue
import org.fennetec.lib.snygg.value.SnyggFontStyleValue
import org.fennetec.lib.snygg.value.SnyggRoundedCornerShapeValue
import org.fennetec.lib.snygg.value.SnyggStaticColorValue
import org.fennetec.lib.snygg.value.SnyggValue

/**
 * A theme's stylesheet: for each rule, its properties. In the file it is a JSON object of rules,
 * each an object of property texts: `{"key": {"background": "#FFFFFFFF"}}`. The kind of a value
 * follows from its property's name.
 */
class SnyggStylesheet(val rules: Map<SnyggRule, Map<String, SnyggValue>>) {
    /** The property of the element's plain rule (without key codes), if it has one. */
    operator fun get(elementName: String, property: String): SnyggValue? = rules[SnyggRule(elementName)]?.get(property)

    fun toJson(): String = PrettyJson.encodeToString(JsonObject.serializer(), JsonObject(
        rules.entries.associate { (rule, properties) ->
            rule.toString() to JsonObject(properties.mapValues { JsonPrimitive(it.value.encode()) })
        },
    ))

    companion object {
        /** The properties the keyboard's elements have, in the order the editor lists them. */
        val Properties = listOf("background", "foreground", "shape", "font-family", "font-style")

        private val PrettyJson = Json { prettyPrint = true }

        fun decodeValue(property: String, text: String): SnyggValue = when (property) {
            "background", "foreground" -> SnyggStaticColorValue.decode(text)
            "shape" -> SnyggRoundedCornerShapeValue.decode(text)
            "font-family" -> SnyggCustomFontFamilyValue(text)
            "font-style" -> SnyggFontStyleValue.decode(text)
            else -> throw IllegalArgumentException("Unknown property \"$property\"")
        }

        /** Reads a stylesheet file; a rule, property or value it does not know throws. */
        fun fromJson(text: String): SnyggStylesheet = SnyggStylesheet(
            Json.parseToJsonElement(text).jsonObject.entries.associate { (rule, properties) ->
                SnyggRule.fromString(rule) to properties.jsonObject.entries.associate { (property, value) ->
                    property to decodeValue(property, value.jsonPrimitive.content)
                }
            },
        )
    }
}
