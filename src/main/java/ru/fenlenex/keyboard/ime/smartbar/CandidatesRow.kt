package ru.fenlenex.keyboard.ime.smartbar

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.fenlenex.keyboard.PoluslovoSessionStore
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.editorInstance
import ru.fenlenex.keyboard.glideTypingManager
import ru.fenlenex.keyboard.ime.editor.AbstractEditorInstance
import ru.fenlenex.keyboard.ime.nlp.SuggestionCandidate
import ru.fenlenex.keyboard.lib.FlorisLocale
import ru.fenlenex.keyboard.nlpManager
import ru.fenlenex.keyboard.subtypeManager
import dev.garroren.jetpref.datastore.model.collectAsState as collectPrefAsState

/**
 * The keyboard's suggestions: for the word being typed, or the words that may come next between
 * words, and after a swipe the other words it could mean. A tap puts the suggestion in place of
 * the typed word; a long press offers to add the typed word to the user dictionary, or to take a
 * suggestion of the user's own words out.
 */
@Composable
fun CandidatesRow(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val nlpManager by context.nlpManager()
    val editorInstance by context.editorInstance()
    val prefs by FlorisPreferenceStore
    val candidates by nlpManager.activeCandidatesFlow.collectAsState()
    val longPressDelay by prefs.keyboard.longPressDelay.collectPrefAsState()
    val scope = rememberCoroutineScope()
    // Without suggestions the row is see-through: where the AI row lies under it, that shows.
    val background = if (candidates.isEmpty()) Modifier else Modifier.background(MaterialTheme.colorScheme.surfaceContainerHighest)
    Row(modifier.fillMaxHeight().then(background), verticalAlignment = Alignment.CenterVertically) {
        candidates.take(MAX_SHOWN).forEachIndexed { index, candidate ->
            if (index > 0) VerticalDivider(Modifier.padding(vertical = 8.dp))
            val pressed = remember { mutableStateOf(false) }
            val menu = remember { mutableStateOf(false) }
            val typed = editorInstance.activeContent.composingText
            Box(
                Modifier.weight(1f).fillMaxHeight()
                    .then(if (pressed.value) Modifier.background(MaterialTheme.colorScheme.surfaceVariant) else Modifier)
                    .pointerInput(candidate, longPressDelay) {
                        candidateItemGestures(
                            longPressDelay.toLong(),
                            onLongPress = { (typed.isNotEmpty() || candidate.isEligibleForUserRemoval).also { menu.value = it } },
                            onClick = { commitCandidate(context, candidate); true },
                            isPressed = pressed,
                        )
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(candidate.text.toString(), Modifier.padding(horizontal = 4.dp), maxLines = 1, overflow = TextOverflow.Ellipsis)
                DropdownMenu(menu.value, onDismissRequest = { menu.value = false }) {
                    if (typed.isNotEmpty()) {
                        DropdownMenuItem(text = { Text("Добавить «$typed» в словарь") }, onClick = {
                            menu.value = false
                            scope.launch {
                                val locale = FlorisLocale.from(context.subtypeManager().value.activeSubtypeFlow.value.primaryLocale)
                                addWordToDictionary(
                                    context, typed, typed, locale, context.glideTypingManager(), context.nlpManager(),
                                    context.subtypeManager(), context.editorInstance(),
                                )
                            }
                        })
                    }
                    if (candidate.isEligibleForUserRemoval) {
                        DropdownMenuItem(text = { Text("Убрать подсказку «${candidate.text}»") }, onClick = {
                            menu.value = false
                            nlpManager.removeSuggestion(candidate)
                        })
                    }
                }
            }
        }
    }
}

/**
 * The candidate takes the place of the word being typed (between words it goes at the cursor),
 * with a space after it; the editor then reads the field again and suggests the next words.
 */
private fun commitCandidate(context: Context, candidate: SuggestionCandidate) {
    val ic = PoluslovoSessionStore.currentInputConnection() ?: return
    val editorInstance by context.editorInstance()
    val content = editorInstance.activeContent
    val text = "${candidate.text} "
    ic.beginBatchEdit()
    if (content.composingText.isNotEmpty()) AbstractEditorInstance.setComposingRegion(ic, content.composing)
    ic.commitText(text, 1)
    ic.endBatchEdit()
    val cursor = content.selectionStart - content.composingText.length + text.length
    editorInstance.handleSelectionUpdate(cursor, cursor)
}

// As many as the row shows side by side.
private const val MAX_SHOWN = 3
