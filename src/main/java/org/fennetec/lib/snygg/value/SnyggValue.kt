package org.fennetec.lib.snygg.value

/** A property value of a Snygg stylesheet rule, as the theme editor's value editors pass it on. */
interface SnyggValue
