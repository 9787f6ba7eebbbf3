package dev.garroren.jetpref.datastore.model

import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlin.reflect.KClass

/** One entry of a [PreferenceModel]; [PreferenceDataImpl] is its one kind. */
interface PreferenceData

/**
 * A preference whose value has type [V]. It is kept under [key] as a value of [type] [S], one of
 * the kinds SharedPreferences holds (Boolean, Int, Long, Float or String); [toStored] and
 * [fromStored] convert between the two.
 */
class PreferenceDataImpl<V : Any, S : Any>(
    private val model: PreferenceModel,
    val key: String,
    val type: KClass<S>,
    val default: V,
    private val toStored: (V) -> S,
    private val fromStored: (S) -> V,
) : PreferenceData {
    internal val sharedPreferences: SharedPreferences get() = model.sharedPreferences

    /** The stored value, or [default] while nothing is stored under [key]. */
    fun get(): V {
        val prefs = sharedPreferences
        if (!prefs.contains(key)) return default
        val stored: Any? = when (type) {
            Boolean::class -> prefs.getBoolean(key, false)
            Int::class -> prefs.getInt(key, 0)
            Long::class -> prefs.getLong(key, 0L)
            Float::class -> prefs.getFloat(key, 0f)
            else -> prefs.getString(key, null)
        }
        @Suppress("UNCHECKED_CAST")
        return fromStored(stored as S)
    }

    fun set(value: V) {
        val editor = sharedPreferences.edit()
        when (val stored = toStored(value)) {
            is Boolean -> editor.putBoolean(key, stored)
            is Int -> editor.putInt(key, stored)
            is Long -> editor.putLong(key, stored)
            is Float -> editor.putFloat(key, stored)
            else -> editor.putString(key, stored as String)
        }
        // commit, not apply: the value is on disk when set returns, so it outlives the process
        // even when that ends right after.
        editor.commit()
    }
}

/**
 * The preference's value as state, so that a composable reading it recomposes when it is set,
 * from here or from anywhere else.
 */
@Composable
fun <V : Any> PreferenceDataImpl<V, *>.collectAsState(): State<V> {
    val state = remember(this) { mutableStateOf(get()) }
    DisposableEffect(this) {
        val prefs = sharedPreferences
        // SharedPreferences holds its listeners weakly; this effect keeps the listener alive
        // until it is disposed.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
            if (changed == key || changed == null) state.value = get()
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        // A set between the first read and this registration would be missed otherwise.
        state.value = get()
        onDispose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }
    return state
}
