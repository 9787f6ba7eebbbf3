package ru.fenlenex.keyboard.lib.ext

/**
 * App callbacks that the shrunk build keeps under this name; [id] picks the body. Id 7 is what the
 * keyboard window's move handle calls once it has been moved (PoluslovoLambda 20); what the window
 * does then comes with the window's own settings, so for now there is nothing more to do.
 */
class ExtensionLambda(private val id: Int) : () -> Unit {
    override fun invoke() = Unit
}
