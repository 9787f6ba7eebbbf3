package ru.fenlenex.keyboard.ime.window

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import dev.garroren.jetpref.datastore.model.collectAsState
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.app.devtools.DevtoolsOverlay
import ru.fenlenex.keyboard.ime.clipboard.ClipboardInputLayout
import ru.fenlenex.keyboard.ime.core.SelectSubtypePanel
import ru.fenlenex.keyboard.ime.keyboard.FlorisImeSizing
import ru.fenlenex.keyboard.ime.keyboard.ImeUiMode
import ru.fenlenex.keyboard.ime.keyboard.ProvideKeyboardRowBaseHeight
import ru.fenlenex.keyboard.ime.media.MediaInputLayout
import ru.fenlenex.keyboard.ime.smartbar.Smartbar
import ru.fenlenex.keyboard.ime.text.TextInputLayout
import ru.fenlenex.keyboard.keyboardManager

/** The keyboard window: the keyboard where the user moved it, and the sheet over it. */
@Composable
fun ImeRootWindow() {
    val controller = remember { ImeWindowController() }
    ProvideKeyboardRowBaseHeight()
    Box(Modifier.fillMaxWidth().offset { controller.offset }) {
        ImeInnerWindow()
        DevtoolsOverlay(Modifier.matchParentSize())
        Box(Modifier.matchParentSize()) { BottomSheetWindow() }
    }
}

/**
 * The smartbar, when it is on, above the panel of the current mode: the keys, the clipboard or
 * the emoji.
 */
@Composable
fun ImeInnerWindow() {
    val keyboardManager by LocalContext.current.keyboardManager()
    val prefs by FlorisPreferenceStore
    val smartbarEnabled by prefs.smartbar.enabled.collectAsState()
    Column(Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceContainerHighest)) {
        if (smartbarEnabled) Smartbar()
        when (keyboardManager.activeState.imeUiMode) {
            ImeUiMode.TEXT -> TextInputLayout()
            // The panels take the keys' place, four rows high.
            ImeUiMode.CLIPBOARD -> ClipboardInputLayout(Modifier.height(FlorisImeSizing.keyboardRowBaseHeight * 4))
            ImeUiMode.MEDIA -> MediaInputLayout(Modifier.height(FlorisImeSizing.keyboardRowBaseHeight * 4))
        }
    }
}

/** A sheet over the keyboard: the list of languages, which a tap beside it closes. */
@Composable
fun BottomSheetWindow() {
    val keyboardManager by LocalContext.current.keyboardManager()
    val state = keyboardManager.activeState
    if (!state.isSubtypeSelectionVisible) return
    Box(
        Modifier.fillMaxSize().background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.3f))
            .clickable { state.isSubtypeSelectionVisible = false },
        contentAlignment = Alignment.BottomCenter,
    ) {
        SelectSubtypePanel(Modifier.fillMaxWidth())
    }
}

// The root window as a composable lambda, the form in which the shrunk build keeps it.
private val rootWindowContent: @Composable () -> Unit = { ImeRootWindow() }
val ImeWindow_lambda_1414931108: Function2<Composer, Int, Unit> = composableOf(rootWindowContent)

// Lowered forms; the shrunk-build callers pass the changed flags before the composer.
@JvmName("ImeRootWindowLowered")
fun ImeRootWindow(changed: Int, composer: Composer) = composeLowered(composer) { ImeRootWindow() }

@JvmName("ImeInnerWindowLowered")
fun ImeInnerWindow(changed: Int, composer: Composer) = composeLowered(composer) { ImeInnerWindow() }

@JvmName("BottomSheetWindowLowered")
fun BottomSheetWindow(changed: Int, composer: Composer) = composeLowered(composer) { BottomSheetWindow() }
