package dev.garroren.jetpref.datastore

import android.content.Context
import dev.garroren.jetpref.datastore.model.PreferenceModel
import dev.garroren.jetpref.datastore.runtime.ImportStrategy
import kotlin.reflect.KProperty
import org.json.JSONObject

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

    /** Every stored value, by key, with its stored type: `{"key": {"type": "Int", "value": 3}}`. */
    fun export(): JSONObject {
        val json = JSONObject()
        for ((key, value) in model.sharedPreferences.all) {
            if (value == null || value is Set<*>) continue
            json.put(key, JSONObject().put("type", value::class.java.simpleName).put("value", value))
        }
        return json
    }

    /**
     * Stores the values of an [export]. [ImportStrategy.Erase] clears the stored values first;
     * [ImportStrategy.Merge] keeps those the export does not have.
     */
    fun import(strategy: ImportStrategy, json: JSONObject) {
        val editor = model.sharedPreferences.edit()
        if (strategy == ImportStrategy.Erase) editor.clear()
        for (key in json.keys()) {
            val entry = json.getJSONObject(key)
            when (entry.getString("type")) {
                "Boolean" -> editor.putBoolean(key, entry.getBoolean("value"))
                "Integer" -> editor.putInt(key, entry.getInt("value"))
                "Long" -> editor.putLong(key, entry.getLong("value"))
                "Float" -> editor.putFloat(key, entry.getDouble("value").toFloat())
                else -> editor.putString(key, entry.getString("value"))
            }
        }
        editor.commit()
    }
}
