/*
 * Checks PoluslovoPresets against the app's real shared preferences: save followed by load returns
 * the same list, and load filters and limits what it reads.
 */
package ru.fenlenex.keyboard.ime.smartbar

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PoluslovoPresetsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun savedPresetsLoadBack() {
        val presets = arrayListOf(PoluslovoPreset("Вежливо", "Перепиши вежливо"), PoluslovoPreset("Кратко", "Сократи"))
        PoluslovoPresets.save(context, presets)
        assertEquals(presets, PoluslovoPresets.load(context))
    }

    @Test
    fun loadKeepsEightDropsBlankAndGivesNothingForBrokenData() {
        val presets = arrayListOf(PoluslovoPreset(" ", "пусто")) + (1..9).map { PoluslovoPreset("П$it", "И$it") }
        PoluslovoPresets.save(context, ArrayList(presets))
        // Ten presets are saved, a blank name and then П1 to П9, but only П1 to П7 come back,
        // which fits keeping the first eight and then dropping the blank one.
        assertEquals((1..7).map { PoluslovoPreset("П$it", "И$it") }, PoluslovoPresets.load(context))
        // Writes JSON straight into the "items" key: an entry without an instruction makes load
        // give an empty list rather than fail.
        context.getSharedPreferences("contextkey_presets", 0).edit().putString("items", "[{\"name\":\"без инструкции\"}]").commit()
        assertEquals(emptyList<PoluslovoPreset>(), PoluslovoPresets.load(context))
    }
}
