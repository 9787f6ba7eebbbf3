// The facade gets a name of its own: `ComposableSingletons$ClipboardInputLayoutKt`, which the
// compiler would make for this file's fixed lambdas, is the panel's ComposableSingletons object.
@file:JvmName("ClipboardInputLayoutUi")

package ru.fenlenex.keyboard.ime.clipboard

import android.app.KeyguardManager
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import coil3.ImageLoader
import dev.garroren.jetpref.datastore.model.collectAsState
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.snygg.ui.SnyggColumn
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.app.ext.`ExtensionEditScreenKt$$ExternalSyntheticLambda20`
import ru.fenlenex.keyboard.clipboardManager
import ru.fenlenex.keyboard.ime.clipboard.provider.ItemType
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoAiController
import ru.fenlenex.keyboard.keyboardManager

/**
 * The clipboard panel, which the keyboard shows instead of its keys: the header, "Что выбрано"
 * (the clips and the image text chosen as the AI's context), the image text editor, the message
 * line and the clips, with the opened clip over them; its body is ExtensionEditScreenKt's merged
 * lambda 20 (class 1). While the device is locked it shows no clips: whoever holds the device must
 * not read them.
 */
@Composable
fun ClipboardInputLayout(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val keyboardManager = remember { context.keyboardManager() }
    val clipboardManager = remember { context.clipboardManager() }
    val locked = remember { context.getSystemService(KeyguardManager::class.java)?.isDeviceLocked == true }
    val historyEnabled by FlorisPreferenceStore.model.clipboard.historyEnabled.collectAsState()
    val history by clipboardManager.value.historyFlow.collectAsState()
    val primaryClip by clipboardManager.value.primaryClipFlow.collectAsState()
    // The body takes its states as MutableState<Any?>, as the shrunk build made them.
    val itemState = remember { mutableStateOf<Any?>(null) }
    val editableTextState = remember { mutableStateOf<Any?>(null) }
    val expandedState = remember { mutableStateOf<Any?>(false) }
    val messageState = remember { mutableStateOf<Any?>(null) }
    val toggleState = remember { mutableStateOf<Any?>(historyEnabled) }
    val historyState = remember { mutableStateOf<Any?>(history) }
    val primaryClipState = remember { mutableStateOf<Any?>(primaryClip) }
    val list = remember { mutableStateListOf<String>() }
    LaunchedEffect(historyEnabled, history, primaryClip) {
        toggleState.value = historyEnabled
        historyState.value = history
        primaryClipState.value = primaryClip
    }
    // The text on the clipboard now can be added to "Что выбрано".
    val text = primaryClip?.takeIf { it.type == ItemType.TEXT && !it.isSensitive }?.text
    val body = `ExtensionEditScreenKt$$ExternalSyntheticLambda20`(
        locked, keyboardManager, context, itemState, PoluslovoAiController.ocrText, editableTextState, expandedState,
        list, text, messageState, toggleState, historyState, remember { ImageLoader.Builder(context) },
        rememberLazyGridState(), clipboardManager, rememberCoroutineScope(), primaryClipState,
    )
    // As a composable lambda of its own, the body is composed again when a state it reads changes.
    val content = rememberComposableLambda(-1305553035, true, body)
    SnyggColumn(elementName = "clipboard-layout", modifier = modifier.fillMaxSize(), content = composableOf(content))
}

// Lowered form; a null modifier stands for its default.
@JvmName("ClipboardInputLayoutLowered")
fun ClipboardInputLayout(modifier: Modifier?, composer: Composer, changed: Int) {
    composeLowered(composer) { ClipboardInputLayout(modifier ?: Modifier) }
}
