package ru.fenlenex.keyboard.ime.theme

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import java.time.LocalTime
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.fennetec.lib.snygg.SnyggStylesheet
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.app.ThemeMode
import ru.fenlenex.keyboard.extensionManager

/**
 * The keyboard's active theme: the day or the night theme of the `theme` settings, by their mode,
 * with its stylesheet loaded. It follows the settings and the installed theme extensions. A theme
 * whose stylesheet cannot be loaded is shown with an empty one (the Material colours), and the
 * failure is kept in [ThemeInfo.loadFailure] for the devtools to show.
 */
class ThemeManager(private val context: Context) {
    private val prefs by FlorisPreferenceStore
    private val extensionManager by context.extensionManager()

    private val _activeThemeInfo = MutableStateFlow(load())
    val activeThemeInfo: StateFlow<ThemeInfo> get() = _activeThemeInfo

    // SharedPreferences keeps its listeners weakly, so the manager holds this one.
    private val prefsListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == null || key.startsWith("theme.")) updateActiveTheme()
    }

    init {
        context.getSharedPreferences(FlorisPreferenceStore.name, Context.MODE_PRIVATE)
            .registerOnSharedPreferenceChangeListener(prefsListener)
        MainScope().launch { extensionManager.themes.collect { updateActiveTheme() } }
    }

    fun updateActiveTheme() {
        _activeThemeInfo.value = load()
    }

    /** Whether the night theme is the one to show now, by the theme mode. */
    fun isNight(): Boolean = when (prefs.theme.mode.get()) {
        ThemeMode.ALWAYS_DAY -> false
        ThemeMode.ALWAYS_NIGHT -> true
        ThemeMode.FOLLOW_TIME -> {
            val now = LocalTime.now()
            now < prefs.theme.sunriseTime.get() || now >= prefs.theme.sunsetTime.get()
        }
        ThemeMode.FOLLOW_SYSTEM ->
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    /** The themes to choose from, of every theme extension, built-in first. */
    fun themeChoices(): List<Pair<ThemeExtension, ThemeExtensionComponent>> =
        extensionManager.themes.value.flatMap { ext -> ext.themes.map { ext to it } }

    private fun load(): ThemeInfo {
        val night = isNight()
        val id = (if (night) prefs.theme.nightThemeId else prefs.theme.dayThemeId).get()
            .ifEmpty { if (night) DEFAULT_NIGHT else DEFAULT_DAY }
        val choice = themeChoices().firstOrNull { (ext, theme) -> themeId(ext, theme) == id }
            ?: return ThemeInfo(id, night, SnyggStylesheet(emptyMap()), LoadFailure(id, IllegalStateException("No theme \"$id\"")))
        return try {
            val text = extensionManager.openFile(choice.first, choice.second.stylesheetPath()).use { it.readBytes().decodeToString() }
            ThemeInfo(id, night, SnyggStylesheet.fromJson(text), null)
        } catch (e: Exception) {
            ThemeInfo(id, night, SnyggStylesheet(emptyMap()), LoadFailure(id, e))
        }
    }

    /**
     * The active theme: its id ("extension id/theme id"), whether it is shown as the night theme,
     * its stylesheet, and why that could not be loaded.
     */
    class ThemeInfo(val id: String, val isNight: Boolean, val stylesheet: SnyggStylesheet, val loadFailure: LoadFailure?)

    /** Why the stylesheet of the theme [themeId] could not be loaded. */
    class LoadFailure(val themeId: String, val error: Throwable)

    companion object {
        const val BUILT_IN_EXTENSION = "ru.fenlenex.keyboard.themes"
        const val DEFAULT_DAY = "$BUILT_IN_EXTENSION/day"
        const val DEFAULT_NIGHT = "$BUILT_IN_EXTENSION/night"

        /** How the theme settings name a theme. */
        fun themeId(ext: ThemeExtension, theme: ThemeExtensionComponent) = "${ext.meta.id}/${theme.id}"
    }
}
