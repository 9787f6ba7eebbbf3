package org.fennetec.lib.snygg

/**
 * A rule of a Snygg stylesheet: which element, in which state, a set of properties applies to.
 * The theme editor keeps the rule it edits and saves it as its text form.
 */
interface SnyggRule
