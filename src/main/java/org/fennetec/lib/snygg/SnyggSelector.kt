package org.fennetec.lib.snygg

/**
 * The state of an element that a stylesheet rule can single out. The app draws the Snygg elements
 * in its Material theme, which styles these states itself, so no selector is used yet.
 */
enum class SnyggSelector
