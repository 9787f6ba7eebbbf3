// Stand-ins for members of the Compose runtime's composer that the lowered code calls but Kotlin
// source cannot: the private `ComposerImpl.end(Boolean)` and `currentCompositionLocalScope()`. As
// extensions they win over the private members; the lowered files import them. Each hands on to
// the public API.
@file:OptIn(InternalComposeApi::class)
@file:JvmName("ComposerStandIns")

package androidx.compose.runtime

/** Closes a node when [isNode] is true, else a group. */
fun Composer.end(isNode: Boolean) {
    if (isNode) endNode() else endReplaceGroup()
}

/** The composition locals at this point. */
fun Composer.currentCompositionLocalScope(): CompositionLocalMap = currentCompositionLocalMap
