package ru.fenlenex.keyboard.ime.smartbar

import android.content.Context
import android.view.inputmethod.ExtractedTextRequest
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.fennetec.lib.compose.composableOf
import ru.fenlenex.keyboard.PoluslovoSessionStore

/**
 * The variants of a finished request, one at a time: the previous and next ones, insert (the
 * variant replaces the text it was made from), other variants for the same text, and close. A
 * dictated request also offers to insert the dictated text as it was said.
 */
@Composable
fun PoluslovoResultPreviewContent(context: Context, result: PoluslovoAiState.Result) {
    val selected = result.selected.coerceIn(result.variants.indices)
    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
        Text(result.variants[selected], Modifier.fillMaxWidth(), maxLines = 4, overflow = TextOverflow.Ellipsis)
        if (result.loadingMore) Text("Получаю ещё варианты…", style = MaterialTheme.typography.bodySmall)
        result.additionalError?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton({ select(result, selected - 1) }, enabled = selected > 0, content = iconOf(3))
            Text("${selected + 1} из ${result.variants.size}", style = MaterialTheme.typography.labelMedium)
            IconButton({ select(result, selected + 1) }, enabled = selected < result.variants.lastIndex, content = iconOf(4))
            Spacer(Modifier.weight(1f))
            IconButton({ PoluslovoAiController.regenerate() }) { Icon(Icons.Filled.Refresh, "Другие варианты") }
            if (result.fromVoice) IconButton({ insertDictation() }, content = iconOf(7))
            IconButton({ PoluslovoAiController.dismiss() }, content = iconOf(6))
            IconButton({ insertVariant(result) }, content = iconOf(5))
        }
    }
}

private fun select(result: PoluslovoAiState.Result, index: Int) {
    PoluslovoAiController.state.value = result.copy(selected = index)
}

/**
 * The chosen variant takes the place of the text it was made from: the selection, or the whole
 * field for a rewrite; a reply goes at the cursor. The field and its text must still be those the
 * variants were made for, else the preview says so and the field is left alone. This is what
 * AddonBoxAction's overlay insert (its id 20) does, which comes into the build with the Poluslovo
 * pages; the preview can then call it instead.
 */
internal fun insertVariant(result: PoluslovoAiState.Result) {
    val connection = PoluslovoSessionStore.currentInputConnection() ?: return
    val fail = { message: String -> PoluslovoAiController.state.value = PoluslovoAiState.Error(message) }
    if (connection !== PoluslovoAiController.sourceConnection || PoluslovoAiController.sensitiveField() ||
        result.fromVoice && !PoluslovoVoiceController.targetMatches()
    ) {
        return fail("Поле изменилось — создайте варианты заново")
    }
    val extracted = connection.getExtractedText(ExtractedTextRequest(), 0)
    val current = if (result.selectedSource) connection.getSelectedText(0)?.toString()?.trim() else extracted?.text?.toString()?.trim()
    if (current != result.source) return fail("Текст изменился — создайте варианты заново")
    if (result.rewrite && !result.selectedSource && extracted != null) {
        connection.finishComposingText()
        connection.setSelection(extracted.startOffset, extracted.startOffset + extracted.text.length)
    }
    if (!connection.commitText(result.variants[result.selected], 1)) return fail("Редактор отклонил вставку — текст сохранён")
    PoluslovoAiController.reset()
    if (result.fromVoice) PoluslovoVoiceController.cancel()
}

/** The dictated text goes into the field as it was said, at the cursor, and the AI's part ends. */
internal fun insertDictation() {
    val text = PoluslovoVoiceController.state.value.text
    if (text.isBlank()) return
    PoluslovoSessionStore.currentInputConnection()?.commitText(text, 1)
    PoluslovoAiController.reset()
    PoluslovoVoiceController.cancel()
}

// The icons of the preview's and the voice panel's buttons, as the shrunk build keeps them.
internal fun iconOf(id: Int): @Composable () -> Unit = composableOf(SmartbarLambda(id))

