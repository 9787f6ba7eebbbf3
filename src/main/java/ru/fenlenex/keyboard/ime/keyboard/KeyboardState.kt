package ru.fenlenex.keyboard.ime.keyboard

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Shift is off, on for the next letter, or locked on (a double tap). */
enum class ShiftState { OFF, SHIFTED, CAPS_LOCK }

/**
 * What the keyboard window shows: the keys, or the clipboard or emoji panel that their keys open.
 */
enum class ImeUiMode { TEXT, CLIPBOARD, MEDIA }

/** The keyboard's state that the window draws; each field is Compose state. */
class KeyboardState {
    var keyboardMode by mutableStateOf(KeyboardMode.CHARACTERS)
    var shiftState by mutableStateOf(ShiftState.OFF)
    var imeUiMode by mutableStateOf(ImeUiMode.TEXT)
    var isIncognitoMode by mutableStateOf(false)
    // The list of subtypes to choose from, opened by a long press on the language key.
    var isSubtypeSelectionVisible by mutableStateOf(false)

    // The keyboard has no text selection mode of its own; glide typing asks.
    val isManualSelectionMode: Boolean get() = false
}
