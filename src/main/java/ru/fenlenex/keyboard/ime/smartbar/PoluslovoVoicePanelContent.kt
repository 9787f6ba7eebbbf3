package ru.fenlenex.keyboard.ime.smartbar

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * The dictated text, as it is heard and once it is done: a reply to it or an improved version of
 * it, the text as it was said, dictating again, or removing it. The AI's actions wait until the
 * recogniser is done, and take at most 3000 characters.
 */
@Composable
fun PoluslovoVoicePanelContent(
    context: Context,
    voiceState: MutableState<PoluslovoVoiceState>,
    state: MutableState<PoluslovoAiState>,
    busy: Boolean,
) {
    val voice = voiceState.value
    val ready = !busy && voice.text.isNotBlank() && state.value != PoluslovoAiState.Loading
    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
        Text(
            voice.text.ifBlank { if (busy) "Говорите…" else "Ничего не услышано" },
            Modifier.fillMaxWidth(),
            maxLines = 4,
            overflow = TextOverflow.Ellipsis,
        )
        voice.error?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(PoluslovoVoicePanelAction(context, voiceState, 0), enabled = ready && voice.text.length <= 3000) { Text("Ответить") }
            TextButton(PoluslovoVoicePanelAction(context, voiceState, 1), enabled = ready && voice.text.length <= 3000) { Text("Улучшить") }
            Spacer(Modifier.weight(1f))
            IconButton({ insertDictation() }, enabled = ready, content = iconOf(7))
            IconButton({ PoluslovoVoiceController.start(context) }, content = iconOf(8))
            IconButton({ PoluslovoVoiceController.cancel() }, content = iconOf(9))
        }
    }
}
