// Stand-ins for the shrunk build's view of the screen scope, as the lowered extension list
// (SliderKt$$ExternalSyntheticLambda1) uses it: the title's state field `title$delegate`, and the
// JVM setters `setPreviewFieldVisible(Boolean)` and `setScrollable()`. They hand on to the scope's
// properties.
@file:JvmName("FlorisScreenScopeStandIns")

package ru.fenlenex.keyboard.lib.compose

import androidx.compose.runtime.MutableState

val FlorisScreenScopeImpl.`title$delegate`: MutableState<String>
    get() = object : MutableState<String> {
        override var value: String
            get() = title
            set(value) {
                title = value
            }

        override fun component1() = value

        override fun component2(): (String) -> Unit = { value = it }
    }

fun FlorisScreenScopeImpl.setPreviewFieldVisible(visible: Boolean) {
    previewFieldVisible = visible
}

// The screen scrolls only in its content here (the extension list is a lazy list with its own
// state), so there is nothing to set.
fun FlorisScreenScopeImpl.setScrollable() = Unit
