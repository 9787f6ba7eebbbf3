package org.fennetec.lib.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Composes [content] under an explicit [composer]. The lowered-form overloads use it: the
 * shrunk-build code calls composables with the composer as a plain argument, which Kotlin source
 * cannot do. A composable lambda is a (Composer, Int) function once compiled, so it is invoked as
 * one. The caller's changed flags describe the callee's parameters, not this lambda's, so none are
 * passed and the content always runs.
 */
internal fun composeLowered(composer: Composer, content: @Composable () -> Unit) {
    composableOf<(Composer, Int) -> Unit>(content)(composer, 0)
}

/**
 * Composable content as the lowered code passes it: a compiled lambda such as the runtime's
 * ComposableLambdaImpl, which implements the function interfaces of several arities at once.
 * Kotlin's checked cast to a function type counts only the first of them and refuses it, so the
 * lambda is handed on unchecked; where it is used, it passes the plain interface check.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> composableOf(lambda: Any): T = lambda as T
