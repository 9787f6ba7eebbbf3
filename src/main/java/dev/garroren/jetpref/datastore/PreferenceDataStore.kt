package dev.garroren.jetpref.datastore

import android.content.Context
import dev.garroren.jetpref.datastore.model.PreferenceModel
import kotlin.reflect.KProperty

/**
 * Holds one model over the SharedPreferences file [name]. The model is built at once (so a model
 * with clashing keys fails here); [init] gives it the file and must run before the first read.
 * Used as a delegate: `val prefs by store`.
 */
open class PreferenceDataStore<T : PreferenceModel>(val name: String, factory: () -> T) {
    val model: T = factory()

    fun init(context: Context) {
        model.sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = model
}
