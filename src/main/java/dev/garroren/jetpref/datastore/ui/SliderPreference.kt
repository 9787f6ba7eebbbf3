package dev.garroren.jetpref.datastore.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.garroren.jetpref.datastore.model.PreferenceDataImpl
import dev.garroren.jetpref.datastore.model.collectAsState
import kotlin.math.roundToInt

/**
 * A row with an Int pref's value (followed by [unit]) and a slider from [min] to [max] that
 * changes it.
 */
@Composable
fun PreferenceUiScope.SliderPreference(
    pref: PreferenceDataImpl<Int, *>,
    title: String,
    min: Int,
    max: Int,
    modifier: Modifier = Modifier,
    unit: String = "",
    enabled: Boolean = true,
) {
    val value by pref.collectAsState()
    // While the thumb is dragged, the row follows it; the pref is written once, on release,
    // not on every move.
    var dragged by remember { mutableStateOf<Float?>(null) }
    val shown = dragged ?: value.toFloat()
    val rowEnabled = this.enabled && enabled
    Column(modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        PreferenceTexts(title, "${shown.roundToInt()}$unit", rowEnabled)
        Slider(
            shown,
            onValueChange = { dragged = it },
            enabled = rowEnabled,
            valueRange = min.toFloat()..max.toFloat(),
            onValueChangeFinished = {
                dragged?.let { pref.set(it.roundToInt()) }
                dragged = null
            },
        )
    }
}
