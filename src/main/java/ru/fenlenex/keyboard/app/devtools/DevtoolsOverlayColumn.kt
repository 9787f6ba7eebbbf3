package ru.fenlenex.keyboard.app.devtools

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import dev.garroren.jetpref.datastore.model.collectAsState
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.PoluslovoAccountActivityLambda7
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.ime.keyboard.DebugLayoutComputationResult
import ru.fenlenex.keyboard.ime.theme.ThemeManager
import ru.fenlenex.keyboard.keyboardManager
import ru.fenlenex.keyboard.themeManager

/**
 * The developer overlays over the keyboard, while the devtools are on: those the devtools settings
 * switch on, and two that show whenever something failed (the last layout computation, the
 * stylesheet of the active theme). The column of overlays is PoluslovoAccountActivityLambda7 id 2;
 * it only reads the states it is given.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun DevtoolsOverlay(modifier: Modifier) {
    val prefs by FlorisPreferenceStore
    val context = LocalContext.current
    val enabled = prefs.devtools.enabled.collectAsState()
    if (!enabled.value) return
    val keyboardManager by context.keyboardManager()
    val themeManager by context.themeManager()
    val lastLayoutComputation = keyboardManager.layoutManager.debugLayoutComputationResult.collectAsState()
    val themeInfo = themeManager.activeThemeInfo.collectAsState()
    val overlays = PoluslovoAccountActivityLambda7(
        enabled as MutableState<Boolean>,
        prefs.devtools.showPrimaryClip.collectAsState() as MutableState<Boolean>,
        prefs.devtools.showInputStateOverlay.collectAsState() as MutableState<Boolean>,
        lastLayoutComputation as MutableState<DebugLayoutComputationResult?>,
        prefs.devtools.showSpellingOverlay.collectAsState() as MutableState<Boolean>,
        prefs.devtools.showInlineAutofillOverlay.collectAsState() as MutableState<Boolean>,
        themeInfo as MutableState<ThemeManager.ThemeInfo>,
        // A stylesheet that failed to load is shown whenever the devtools are on.
        enabled,
    )
    Box(modifier) { composableOf<@Composable () -> Unit>(overlays)() }
}

/** Lowered form, as its restart lambda (TimePickerKt$$ExternalSyntheticLambda30 id 2) calls it. */
@JvmName("DevtoolsOverlayLowered")
fun DevtoolsOverlay(modifier: Modifier, composer: Composer, changed: Int) {
    composeLowered(composer) { DevtoolsOverlay(modifier) }
}
