// Stand-in for the field in which the shrunk build's path builder keeps the path so far (`list`);
// the lowered files that build icons in place import it.
@file:JvmName("PathBuilderStandIns")

package androidx.compose.ui.graphics.vector

val PathBuilder.list: List<PathNode>
    get() = nodes
