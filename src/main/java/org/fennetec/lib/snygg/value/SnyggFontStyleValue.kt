package org.fennetec.lib.snygg.value

/**
 * A font style value of a Snygg rule. The theme editor passes its companion to the enum-like value
 * editor as the kind of value to edit (SnyggUiLambda15 kind 8); the editor is a later part.
 */
interface SnyggFontStyleValue : SnyggValue {
    companion object
}
