/*
 * Renders the text keyboard and turns touches into key input. TextInputLayout computes the
 * TextKeyboard for the current mode and subtype in the background and lays its keys out to the
 * measured width. It draws each key with TextKeyView at the key's bounds, and one pointerInput
 * over the whole area runs keyGestures. keyGestures sorts each gesture into a tap, a swipe handed
 * to GlideTypingGesture.Detector, or a long press that opens alternatives through
 * PopupUiController. Whichever key data it picks goes to KeyboardManager.inputKey. Each
 * composition applies shift and layout to the keyboard before the keys are drawn from their
 * visibleBounds.
 */
package ru.fenlenex.keyboard.ime.text

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.garroren.jetpref.datastore.model.collectAsState
import kotlin.math.roundToInt
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.glideTypingManager
import ru.fenlenex.keyboard.ime.keyboard.FlorisImeSizing
import ru.fenlenex.keyboard.ime.keyboard.KeyboardManager
import ru.fenlenex.keyboard.ime.keyboard.KeyboardMode
import ru.fenlenex.keyboard.ime.keyboard.ShiftState
import ru.fenlenex.keyboard.ime.keyboard.prewarmAfterFrame
import ru.fenlenex.keyboard.ime.popup.PopupUiController
import ru.fenlenex.keyboard.ime.text.gestures.GlideTypingGesture
import ru.fenlenex.keyboard.ime.text.keyboard.KeyCode
import ru.fenlenex.keyboard.ime.text.keyboard.TextKey
import ru.fenlenex.keyboard.ime.text.keyboard.TextKeyboard
import ru.fenlenex.keyboard.keyboardManager
import ru.fenlenex.keyboard.subtypeManager

/**
 * The keys of the active mode and subtype. One pointer handler covers them all: a tap sends the
 * key, a long press opens its alternatives, and a swipe that starts on a letter is glide typing
 * when that is on.
 */
@Composable
fun TextInputLayout(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val keyboardManager by context.keyboardManager()
    val subtypeManager by context.subtypeManager()
    val glideTypingManager by context.glideTypingManager()
    val prefs by FlorisPreferenceStore
    val state = keyboardManager.activeState
    // Each of these preferences is collected as state, so changing one recomposes the layout and,
    // where it is a key below, restarts the work that depends on it.
    val subtype by subtypeManager.activeSubtypeFlow.collectAsState()
    val numberRow by prefs.keyboard.numberRow.collectAsState()
    val hintedNumberRow by prefs.keyboard.hintedNumberRowEnabled.collectAsState()
    val glideEnabled by prefs.glide.enabled.collectAsState()
    val popupEnabled by prefs.keyboard.popupEnabled.collectAsState()
    val longPressDelay by prefs.keyboard.longPressDelay.collectAsState()
    val smartbarEnabled by prefs.smartbar.enabled.collectAsState()
    val spacingX by prefs.keyboard.keySpacingHorizontal.collectAsState()
    val spacingY by prefs.keyboard.keySpacingVertical.collectAsState()
    val layoutsVersion by keyboardManager.resources.anyChangedVersion.collectAsState()
    val mode = state.keyboardMode
    // The producer restarts when the mode, subtype, number-row settings or layoutsVersion change;
    // the value is null until the first computation finishes.
    val keyboard by produceState<TextKeyboard?>(null, mode, subtype, numberRow, hintedNumberRow, layoutsVersion) {
        value = keyboardManager.computeKeyboard(mode, subtype)
    }
    // Remembered so the popups it tracks survive recomposition.
    val popupUiController = remember { PopupUiController() }
    val rowHeight = FlorisImeSizing.keyboardRowBaseHeight

    // Once the first frame is out, the other subtypes' keyboards are computed ahead of use.
    LaunchedEffect(numberRow, hintedNumberRow, layoutsVersion) {
        // withFrameNanos suspends until the next frame, so the other subtypes' keyboards are
        // computed only after a frame is out. This reruns when the number-row settings or
        // layoutsVersion change, since those are passed to the prewarm.
        withFrameNanos { }
        keyboardManager.prewarmAfterFrame(subtypeManager.subtypes, layoutsVersion, numberRow, hintedNumberRow)
    }

    val shown = keyboard
    // While no keyboard exists yet, an empty box four rows high holds the space, whatever row
    // count the result will have.
    if (shown == null) {
        Box(modifier.fillMaxWidth().height(rowHeight * 4))
        return
    }
    // Runs on every composition; any shift state other than OFF counts as shifted, caps lock
    // included.
    shown.applyShift(state.shiftState != ShiftState.OFF)
    val density = LocalDensity.current
    BoxWithConstraints(
        modifier.fillMaxWidth().height(rowHeight * shown.rows.size).background(MaterialTheme.colorScheme.surfaceContainerHighest),
    ) {
        // Layout gets every size in pixels: the width from the constraints, and row height and
        // spacing converted from dp with the density.
        val width = constraints.maxWidth.toFloat()
        with(density) { shown.layout(width, rowHeight.toPx(), spacingX.dp.toPx(), spacingY.dp.toPx()) }
        // Rebuilt when the keyboard, the width or the glide setting changes. Its threshold is the
        // first key's visible width, so a swipe must travel more than one key width from the down.
        // It is null when glide is off or the mode is not CHARACTERS, and then keyGestures never
        // starts a swipe.
        val swipe = remember(shown, width, glideEnabled) {
            GlideTypingGesture.Detector(glideTypingManager, shown.keys.first().visibleBounds.width).takeIf { glideEnabled && shown.mode == KeyboardMode.CHARACTERS }
        }
        LaunchedEffect(swipe) {
            // Gives the glide manager the current keys and subtype each time a new detector is
            // made; nothing happens while glide is off.
            if (swipe != null) glideTypingManager.setLayout(shown.keys, shown.subtype)
        }
        Box(
            Modifier.fillMaxWidth().height(rowHeight * shown.rows.size).pointerInput(shown, swipe, popupEnabled, longPressDelay) {
                keyGestures(shown, keyboardManager, popupUiController, swipe, popupEnabled, longPressDelay.toLong())
            },
        ) {
            for (key in shown.keys) {
                // Only shift and the smartbar and incognito toggles can be drawn as active.
                val active = when (key.data.code) {
                    KeyCode.SHIFT -> state.shiftState != ShiftState.OFF
                    KeyCode.TOGGLE_SMARTBAR -> smartbarEnabled
                    KeyCode.TOGGLE_INCOGNITO -> state.isIncognitoMode
                    else -> false
                }
                val text = if (key.data.code == KeyCode.SPACE) {
                    // The space bar shows the primary locale's language named in that language,
                    // first letter upper-cased; a French locale, for example, gives "Français".
                    subtype.primaryLocale.getDisplayLanguage(subtype.primaryLocale).replaceFirstChar { it.uppercase() }
                } else {
                    key.label.orEmpty()
                }
                TextKeyView(key, text, key.data.hint?.label, active, state.shiftState == ShiftState.CAPS_LOCK)
            }
            // Drawn after the keys, so the popups sit on top of them in the Box.
            popupUiController.RenderPopups()
        }
    }
}

@Composable
private fun TextKeyView(key: TextKey, text: String, hint: String?, active: Boolean, capsLock: Boolean) {
    val bounds = key.visibleBounds
    val density = LocalDensity.current
    val colors = MaterialTheme.colorScheme
    // Negative key codes and ENTER count as function keys.
    val function = key.data.code < 0 || key.data.code == KeyCode.ENTER
    // The order matters: caps-locked shift gets the strongest colour, then any other active key,
    // then function keys, then plain keys.
    val background = when {
        active && capsLock && key.data.code == KeyCode.SHIFT -> colors.primary
        active -> colors.primaryContainer
        function -> colors.secondaryContainer
        else -> colors.surface
    }
    // The bounds are in pixels, so the offset is rounded to whole pixels and the size is converted
    // back to dp.
    Box(
        Modifier.offset { IntOffset(bounds.left.roundToInt(), bounds.top.roundToInt()) }
            .size(with(density) { bounds.width.toDp() }, with(density) { bounds.height.toDp() })
            .background(background, RoundedCornerShape(6.dp))
            .semantics { if (key.data.code == KeyCode.SPACE) contentDescription = key.data.label },
        contentAlignment = Alignment.Center,
    ) {
        val icon = key.foregroundImageVector
        val color = if (active && capsLock && key.data.code == KeyCode.SHIFT) colors.onPrimary else colors.onSurface
        // An icon is shown instead of the text when the key has one; the text then serves as its
        // content description.
        if (icon != null) {
            Icon(icon, contentDescription = text, tint = color)
        } else {
            // Single-character labels on character keys are larger; e.g. "a" is 20sp, while "abc"
            // or any function key is 14sp.
            Text(text, color = color, fontSize = if (function || text.length > 1) 14.sp else 20.sp)
        }
        if (hint != null) {
            // The hint sits small in the top-end corner of the key.
            Text(hint, color = colors.onSurfaceVariant, fontSize = 10.sp, modifier = Modifier.align(Alignment.TopEnd).padding(end = 3.dp))
        }
    }
}

/** Follows each touch from its down on a key to its lift. */
private suspend fun PointerInputScope.keyGestures(
    keyboard: TextKeyboard,
    keyboardManager: KeyboardManager,
    popups: PopupUiController,
    swipe: GlideTypingGesture.Detector?,
    popupEnabled: Boolean,
    longPressDelay: Long,
) = awaitEachGesture {
    val down = awaitFirstDown()
    // A down outside every key, or on a key with no computed data, ends the gesture without input.
    val key = keyboard.keyAt(down.position) ?: return@awaitEachGesture
    val data = key.computedData ?: return@awaitEachGesture
    // Only a down on a letter key can start a swipe.
    val glide = swipe?.takeIf { key.isLetter }
    glide?.onDown(down.position.toPosition())
    // The press popup appears at once, before the gesture's outcome is known.
    if (popupEnabled) popups.show(key)
    // The finally block hides the popup on every path, including cancellation of the gesture.
    try {
        // Within the long press delay, a lift is a tap (true) and a move may start a swipe (false).
        val lifted = withTimeoutOrNull(longPressDelay) {
            var result: Boolean? = null
            // The loop ends with true on a lift, or false once the detector reports a swipe;
            // smaller moves keep it waiting. If the delay runs out first, withTimeoutOrNull yields
            // null.
            while (result == null) {
                val change = awaitChange(down)
                if (!change.pressed) result = true else if (glide?.onMove(change.position.toPosition()) == true) result = false
            }
            result
        }
        when (lifted) {
            // A lift within the delay inputs the key.
            true -> keyboardManager.inputKey(data)
            false -> {
                // glide is not null here, since false comes only from glide?.onMove returning
                // true; every further move goes to the detector until the lift.
                popups.hide()
                while (true) {
                    val change = awaitChange(down)
                    if (!change.pressed) break
                    glide!!.onMove(change.position.toPosition())
                }
                glide!!.onUp()
            }
            null -> {
                // A long press: the key's alternatives, or the list of languages on the language key.
                val opened = popupEnabled && popups.showAlternatives(key, size.width.toFloat())
                val languages = data.code == KeyCode.LANGUAGE_SWITCH
                // On the language key a long press opens the subtype selection.
                if (languages) keyboardManager.activeState.isSubtypeSelectionVisible = true
                while (true) {
                    val change = awaitChange(down)
                    if (!change.pressed) break
                    // While the alternatives are open, the highlighted one follows the pointer's
                    // x.
                    if (opened) popups.select(change.position.x)
                }
                // When alternatives were open the selected one is input, which may be none.
                // Otherwise the key's own data is input, except on the language key, which inputs
                // nothing.
                val chosen = if (opened) popups.selected else data.takeUnless { languages }
                // Resets the detector before any input is sent.
                glide?.onCancel()
                chosen?.let(keyboardManager::inputKey)
            }
        }
    } finally {
        popups.hide()
    }
}

// The pointer's next change; one that is gone counts as lifted.
private suspend fun AwaitPointerEventScope.awaitChange(down: PointerInputChange): PointerInputChange {
    val event = awaitPointerEvent()
    // The change for the pointer that went down is taken by id; if the event has none, its first
    // change is used.
    return event.changes.firstOrNull { it.id == down.id } ?: event.changes.first()
}

/**
 * Converts a Compose offset into the detector's own position type.
 */
private fun Offset.toPosition() = GlideTypingGesture.Detector.Position(x, y)
