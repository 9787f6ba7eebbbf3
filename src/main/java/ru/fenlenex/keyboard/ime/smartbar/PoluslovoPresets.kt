/*
 * Stores name and instruction presets as one JSON array string under key "items" in the
 * "contextkey_presets" shared preferences. load reads that array back, while save replaces it with
 * the whole list it is given. Since load caps and filters entries but save does not, a saved list
 * with more than 8 items or blank fields comes back shorter. The initialized flag and the Compose
 * state list are not touched by either method here.
 */
package ru.fenlenex.keyboard.ime.smartbar

import android.content.Context

import androidx.compose.runtime.mutableStateOf

import kotlin.math.min

import org.json.JSONArray
import org.json.JSONObject

object PoluslovoPresets {

    var initialized = false
    val mutableCurrent = mutableStateOf<List<PoluslovoPreset>>(emptyList())

    // Reads at most 8 presets; blank entries are dropped and any parse error yields an empty list.
    fun load(context: Context): List<PoluslovoPreset> = runCatching {
        val array = JSONArray(
            context.getSharedPreferences("contextkey_presets", Context.MODE_PRIVATE)
                .getString("items", "[]") ?: "[]"
        )
        (0 until min(array.length(), 8)).map { idx ->
            val item = array.getJSONObject(idx)
            // getString throws when a key is missing, and runCatching turns that into an empty
            // list for the whole load, not just for this entry.
            PoluslovoPreset(item.getString("name"), item.getString("instruction"))
        }.filter { it.name.isNotBlank() && it.instruction.isNotBlank() }
    }.getOrDefault(emptyList())

    fun save(context: Context, items: ArrayList<PoluslovoPreset>) {
        val array = JSONArray()
        items.forEach { preset ->
            array.put(JSONObject().put("name", preset.name).put("instruction", preset.instruction))
        }
        context.getSharedPreferences("contextkey_presets", Context.MODE_PRIVATE)
            .edit().putString("items", array.toString()).apply()
    }
}
