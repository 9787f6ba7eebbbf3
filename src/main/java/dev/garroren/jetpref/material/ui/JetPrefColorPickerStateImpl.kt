package dev.garroren.jetpref.material.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** What a color picker shows: the alpha of the color, and whether its editor is open. */
class JetPrefColorPickerStateImpl {
    var alpha by mutableFloatStateOf(1f)
    var isEditorMode by mutableStateOf(false)
}
