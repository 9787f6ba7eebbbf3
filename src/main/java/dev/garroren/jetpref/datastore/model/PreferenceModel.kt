package dev.garroren.jetpref.datastore.model

import android.content.SharedPreferences
import kotlin.reflect.KClass

/**
 * A set of preferences kept in one SharedPreferences file. Subclasses declare their preferences
 * with the builders below; the datastore hands the model its SharedPreferences before any read.
 */
abstract class PreferenceModel {
    internal lateinit var sharedPreferences: SharedPreferences

    /** Every declared preference, keyed by its stored type and its key. */
    abstract val declaredPreferenceEntries: Map<TypedKey, PreferenceData>

    data class TypedKey(val type: KClass<*>, val key: String)

    // Open so that a model whose keys clash can be built, to see it refused.
    protected open fun boolean(key: String, default: Boolean) =
        PreferenceDataImpl(this, key, Boolean::class, default, { it }, { it })

    protected fun int(key: String, default: Int) =
        PreferenceDataImpl(this, key, Int::class, default, { it }, { it })

    protected fun long(key: String, default: Long) =
        PreferenceDataImpl(this, key, Long::class, default, { it }, { it })

    protected fun float(key: String, default: Float) =
        PreferenceDataImpl(this, key, Float::class, default, { it }, { it })

    protected fun string(key: String, default: String) =
        PreferenceDataImpl(this, key, String::class, default, { it }, { it })

    // Stored by constant name, so reordering the constants does not change a stored value.
    protected inline fun <reified E : Enum<E>> enum(key: String, default: E) =
        PreferenceDataImpl(this, key, String::class, default, { it.name }, { enumValueOf<E>(it) })

    /** A value that SharedPreferences cannot hold itself, stored as the text that [serialize] gives. */
    protected fun <V : Any> custom(key: String, default: V, serialize: (V) -> String, deserialize: (String) -> V) =
        PreferenceDataImpl(this, key, String::class, default, serialize, deserialize)
}
