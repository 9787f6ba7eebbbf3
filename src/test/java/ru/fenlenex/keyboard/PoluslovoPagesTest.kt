/*
 * Tests the presets page, the settings entries and the privacy page, using Screen to click and
 * type on whatever shows. PoluslovoPresets reads its list once per process, so readPresetsAgain
 * clears initialized before each test and load reads what that test stored. addPreset fills the
 * name and instruction fields, found by their labels, and presses the add button. Each test then
 * compares the stored list, the screen or the intents that were started.
 */
package ru.fenlenex.keyboard

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoPreset
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoPresets

@RunWith(RobolectricTestRunner::class)
class PoluslovoPagesTest {
    private val context = RuntimeEnvironment.getApplication()

    // The presets are read once a process; each test starts from what it stored.
    @Before
    fun readPresetsAgain() {
        // Without this, load would return a list cached by an earlier test instead of what this
        // test saved.
        PoluslovoPresets.initialized = false
    }

    private fun addPreset(name: String, instruction: String) {
        Screen.click("Название")
        Screen.type(name)
        Screen.click("Что сделать с текстом?")
        Screen.type(instruction)
        Screen.click("Добавить")
    }

    @Test
    fun aPresetIsAddedAndDeleted() {
        Robolectric.buildActivity(PoluslovoPresetActivity::class.java).setup()
        // Lets the page compose before Screen looks for its fields.
        Screen.idle()
        addPreset("Вежливо", "Перепиши вежливо")
        addPreset("Коротко", "Сократи до одной фразы")
        assertEquals(listOf("Вежливо", "Коротко"), PoluslovoPresets.load(context).map { it.name })
        // The assertion below expects this click to remove the second preset, Коротко, and keep
        // the first.
        Screen.click("Удалить")
        assertEquals(listOf(PoluslovoPreset("Вежливо", "Перепиши вежливо")), PoluslovoPresets.load(context))
        assertFalse(Screen.texts().contains("Коротко"))
    }

    @Test
    fun aNinthPresetAndAnEmptyNameAreRefused() {
        // Eight presets are saved before the page opens, so it starts at the limit. The ninth must
        // be refused and the stored size must stay at 8.
        PoluslovoPresets.save(context, ArrayList((1..8).map { PoluslovoPreset("Действие $it", "Сделай $it") }))
        Robolectric.buildActivity(PoluslovoPresetActivity::class.java).setup()
        Screen.idle()
        // Adding while the name field is still empty must show the empty-name message.
        Screen.click("Добавить")
        assertTrue(Screen.texts().contains("Введите название"))
        addPreset("Девятое", "Сделай ещё")
        assertTrue(Screen.texts().contains("Можно сохранить не больше 8 действий"))
        assertEquals(8, PoluslovoPresets.load(context).size)
    }

    @Test
    fun theHomeEntriesOpenTheirPages() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The entries are shown in a bare ComponentActivity so that the intents they start can be
        // read from its shadow.
        activity.setContent { PoluslovoSettingsEntries() }
        Screen.idle()
        Screen.click("Мои действия")
        assertEquals(PoluslovoPresetActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        Screen.click("Аккаунт и доступ")
        assertEquals(PoluslovoAccountActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        Screen.click("Войти через VK ID")
        // The VK entry opens the account page with start_vk_login set, the extra that
        // PoluslovoAccountActivityTest shows starts the link on its own.
        assertTrue(shadowOf(activity).nextStartedActivity.getBooleanExtra("start_vk_login", false))
    }

    @Test
    fun diagnosticsAreSharedClearedAndSwitchedOff() {
        PoluslovoDiagnostics.record(context, PoluslovoDiagnostics.Metric.AI, 120)
        // flush writes the aggregates into the poluslovo_diagnostics preferences, where the clear
        // step must remove aggregates_v1 again.
        PoluslovoDiagnostics.flush(context)
        val diagnostics = context.getSharedPreferences("poluslovo_diagnostics", 0)
        val activity = Robolectric.buildActivity(PoluslovoPrivacyActivity::class.java).setup().get()
        Screen.idle()
        Screen.click("Поделиться отчётом")
        // The share button starts a chooser; the ACTION_SEND intent carrying the JSON report is
        // its EXTRA_INTENT.
        val report = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, report.action)
        // total_ms is 120 because only one AI timing of 120 ms was recorded.
        assertEquals(120, JSONObject(report.getStringExtra(Intent.EXTRA_TEXT)!!).getJSONObject("metrics").getJSONObject("ai").getInt("total_ms"))
        Screen.click("Очистить диагностику")
        assertTrue(Screen.texts().contains("Диагностика очищена"))
        assertFalse(diagnostics.contains("aggregates_v1"))
        assertEquals(0, PoluslovoDiagnostics.data().length())
        // This click turns diagnostics off. The check below defaults to true, so a missing key
        // fails it just as a stored true would.
        Screen.click("Техническая диагностика")
        assertFalse(diagnostics.getBoolean("enabled_v1", true))
        // With the switch off, the card keeps no buttons.
        assertFalse(Screen.texts().contains("Поделиться отчётом"))
    }
}
