// Stand-in for the static forms of `Updater` in the shrunk build (`Updater.set_impl(composer, ...)`,
// the JVM names of the value class's members, and `Updater.updateChangedFlags`). The real Updater has
// no companion to carry them, so lowered files import this object as `Updater` instead.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.runtime

object UpdaterStandIn {
    fun <T, V> set_impl(composer: Composer, value: V, block: T.(V) -> Unit) = Updater<T>(composer).set(value, block)

    fun <T, V> init_impl(composer: Composer, value: V, block: T.(V) -> Unit) = Updater<T>(composer).init(value, block)

    fun <T> reconcile_impl(composer: Composer, block: T.() -> Unit) = Updater<T>(composer).reconcile(block)

    fun <T, V> set(composer: Composer, value: V, block: T.(V) -> Unit) = Updater<T>(composer).set(value, block)

    fun <T, V> init(composer: Composer, value: V, block: T.(V) -> Unit) = Updater<T>(composer).init(value, block)

    fun <T> reconcile(composer: Composer, block: T.() -> Unit) = Updater<T>(composer).reconcile(block)

    fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)
}
