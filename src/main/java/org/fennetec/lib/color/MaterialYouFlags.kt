package org.fennetec.lib.color

import kotlinx.serialization.Serializable

/**
 * Options of a Material You colour scheme, kept across configuration changes as JSON (the saver of
 * SnyggUiLambda id 5). No screen built so far holds one, so it has no options yet.
 */
@Serializable
class MaterialYouFlags
