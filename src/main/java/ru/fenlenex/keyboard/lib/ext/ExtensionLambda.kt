package ru.fenlenex.keyboard.lib.ext

/**
 * App callbacks that the shrunk build keeps under this name; [id] picks the body. Id 7 is what the
 * keyboard window's move handle calls once it has been moved (PoluslovoLambda 20); the code tells
 * of nothing more for the window to do then.
 */
class ExtensionLambda(private val id: Int) : () -> Unit {
    override fun invoke() = Unit
}
