package ru.fenlenex.keyboard.ime.core

/**
 * Keyboard panel actions that the shrunk build keeps under this name; [id] picks the body. Id 1 is
 * the clipboard header's back button (TimePickerSyntheticLambda11 id 2), with the keyboard's lazy
 * manager; it comes with the Clipboard issue, and until then does nothing.
 */
class SelectSubtypePanelSyntheticLambda7(private val lazy: Lazy<*>, private val id: Int) : () -> Unit {
    override fun invoke() = Unit
}
