/*
 * Builds the smartbar strip for the AI writing actions and the panels shown under it, plus helpers
 * that check and clean the text variants a server returns. PoluslovoActionRow reads shared state
 * from PoluslovoAiController, PoluslovoVoiceController and PoluslovoPresets on each composition
 * and picks one of three layouts: a status line while loading or after an error, a paged list of
 * presets, or the main row of actions. Every button in the row is drawn by IconAction and hands
 * its work to a controller call. PoluslovoResultPreview and PoluslovoVoicePanel each draw nothing
 * unless the AI or voice state calls for them, and the voice panel also yields to a shown result.
 * The two variant helpers report bad input by throwing from require.
 */
package ru.fenlenex.keyboard.ime.smartbar

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.Reply
import androidx.compose.material.icons.filled.AutoAwesomeMotion
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.keyboardManager

/**
 * Recomposes whenever the observed controller states change, since it reads their values directly;
 * the local UI state (menu open, page flags) lives in remember and starts over when the row leaves
 * composition.
 */
@Composable fun PoluslovoActionRow(modifier: Modifier) {
    val context = LocalContext.current
    val keyboardManager by context.keyboardManager()
    val state = PoluslovoAiController.state.value
    val contextLabel = PoluslovoAiController.contextLabel
    val presets = PoluslovoPresets.mutableCurrent
    // Presets are loaded from storage once, on the first composition that finds the shared flag
    // unset; later changes have to go through presets.value, because this branch will not run
    // again.
    if (!PoluslovoPresets.initialized) {
        presets.value = PoluslovoPresets.load(context)
        PoluslovoPresets.initialized = true
    }
    val dictation = PoluslovoVoiceController.state.value
    // A transcript waits for the user to pick an action when dictation is active, neither
    // listening nor waiting, and has non-blank text.
    val voiceAwaitingChoice = dictation.active && !dictation.listening && !dictation.waiting && dictation.text.isNotBlank()
    // While voice input is active, the AI buttons only work on a finished, short enough transcript
    val actionsEnabled = !(dictation.active && (!voiceAwaitingChoice || dictation.text.length > 3000))
    // Voice text goes to the AI calls only in that state and only up to 3000 characters; otherwise
    // they receive null. Example: a finished 3500-character transcript gives null here and also
    // disables the buttons through actionsEnabled above.
    val actionVoiceText = dictation.text.takeIf { voiceAwaitingChoice && dictation.text.length <= 3000 }
    val translationMenuExpanded = remember { mutableStateOf(false) }
    val secondPage = remember { mutableStateOf(false) }
    val presetPage = remember { mutableStateOf(0) }
    // Bumping the dismiss epoch anywhere closes the translation menu and returns to the main page;
    // the effect also runs once on first composition, when both are already false.
    LaunchedEffect(PoluslovoActionUi.mutableDismissEpoch.intValue) { translationMenuExpanded.value = false; secondPage.value = false }
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // Order matters: loading wins over everything, an error shows only when no dictation is
        // active, and otherwise the page flag picks presets or the main row. An error during
        // dictation therefore leaves the normal buttons visible.
        when {
            state == PoluslovoAiState.Loading -> StatusAction("Создаю варианты… Нажмите для отмены") { PoluslovoAiController.cancel() }
            state is PoluslovoAiState.Error && !dictation.active -> StatusAction(state.message, loading = false) { PoluslovoAiController.dismiss() }
            secondPage.value -> {
                // Two presets per page, rounded up, never fewer than one page: 5 presets give
                // (5+1)/2 = 3 pages, and 0 presets give 1.
                val pageCount = maxOf(1, (presets.value.size + 1) / 2)
                // Clamps a stale page index: page 2 kept after the list shrank to 3 presets (2
                // pages) shows page 1.
                val safePresetPage = presetPage.value.coerceAtMost(pageCount - 1)
                IconAction(Icons.AutoMirrored.Filled.ArrowBack, "Назад", Modifier.size(44.dp)) { secondPage.value = false }
                // Page p shows presets 2p and 2p+1; the last page may hold just one.
                val preset = presets.value.drop(safePresetPage * 2).take(2)
                // With no presets the label takes the width two preset buttons would.
                if (preset.isEmpty()) Text("Нет пресетов", Modifier.weight(2f, fill = true), maxLines = 1)
                else preset.forEach { item -> IconAction(null, item.name, Modifier.weight(1f, fill = true)) { secondPage.value = false; PoluslovoAiController.stylePreset(context, item, actionVoiceText) } }
                // The forward arrow appears only with more than one page and wraps from the last
                // page back to 0.
                if (pageCount > 1) IconAction(Icons.AutoMirrored.Filled.ArrowForward, "Следующие пресеты", Modifier.size(44.dp)) { presetPage.value = (safePresetPage + 1) % pageCount }
                IconAction(Icons.Filled.Edit, "Изменить", Modifier.size(44.dp)) { PoluslovoActionUi.openOverlay(context, PoluslovoControlTab.Presets) }
                IconAction(Icons.Filled.Settings, "Настройки С полуслова", Modifier.size(44.dp)) { PoluslovoAiController.openSettings() }
            }
            else -> {
                // The label shows the current context when one is set, with the accent tint
                // marking it, and the same label is passed to openClipboard.
                IconAction(Icons.Filled.ContentPaste, contextLabel.value ?: "Буфер и контекст", Modifier.weight(1f, fill = true), accent = contextLabel.value != null, enabled = actionsEnabled) { PoluslovoAiController.openClipboard(context, contextLabel.value, keyboardManager) }
                IconAction(Icons.AutoMirrored.Filled.Reply, "Ответить", Modifier.weight(1f, fill = true), enabled = actionsEnabled) { PoluslovoAiController.reply(context, actionVoiceText) }
                IconAction(Icons.Filled.AutoFixHigh, "Улучшить", Modifier.weight(1f, fill = true), enabled = actionsEnabled) { PoluslovoAiController.improve(context, actionVoiceText) }
                // The mic is never disabled by actionsEnabled, so a new dictation can be started
                // even while the other actions are blocked; an active dictation gets both
                // highlight and accent.
                IconAction(Icons.Filled.Mic, if (dictation.active) "Голосовой текст готов · наговорить ещё раз" else "Наговорить сообщение", Modifier.weight(1f, fill = true), accent = dictation.active, highlighted = dictation.active) { PoluslovoVoiceController.start(context) }
                // The Box gives the dropdown an anchor at the translate button's slot in the row.
                Box(Modifier.weight(1f, fill = true).fillMaxHeight(), contentAlignment = Alignment.TopStart) {
                    IconAction(Icons.Filled.Translate, "Перевести", Modifier.fillMaxWidth(), enabled = actionsEnabled) {
                        translationMenuExpanded.value = true
                    }
                    // The non-focusable popup does not take input focus when the menu opens.
                    DropdownMenu(
                        expanded = translationMenuExpanded.value,
                        onDismissRequest = { translationMenuExpanded.value = false },
                        modifier = Modifier.heightIn(max = 320.dp),
                        properties = PopupProperties(focusable = false),
                    ) {
                        // Each listed language closes the menu and then requests a translation,
                        // using the same voice text rule as the other actions.
                        PoluslovoAiController.translationLanguages.forEach { language ->
                            DropdownMenuItem(
                                text = { Text(language.name) },
                                onClick = {
                                    translationMenuExpanded.value = false
                                    PoluslovoAiController.translate(
                                        context,
                                        language,
                                        actionVoiceText,
                                    )
                                },
                            )
                        }
                    }
                }
                // Opening the preset page always starts at its first page.
                IconAction(Icons.Filled.AutoAwesomeMotion, "Мои действия", Modifier.weight(1f, fill = true), enabled = actionsEnabled) { secondPage.value = true; presetPage.value = 0 }
            }
        }
    }
}
/**
 * Draws only while the AI state is a Result; any other state returns before reading the context or
 * theme.
 */
@Composable fun PoluslovoResultPreview() {
    val result = (PoluslovoAiController.state.value as? PoluslovoAiState.Result) ?: return
    val context = LocalContext.current
    Surface(color = MaterialTheme.colorScheme.surfaceContainerHigh) {
        PoluslovoResultPreviewContent(
            context = context,
            result = result,
        )
    }
}

// Lowered form, as SmartbarLambda 11 and 12 call it: the changed flags come before the composer.
@JvmName("PoluslovoResultPreviewLowered")
fun PoluslovoResultPreview(changed: Int, composer: Composer) = composeLowered(composer) { PoluslovoResultPreview() }

/**
 * Shown only during dictation and hidden while a result is on screen, so this panel and the result
 * preview never appear together.
 */
@Composable fun PoluslovoVoicePanel() {
    val context = LocalContext.current
    val voiceState = PoluslovoVoiceController.state
    val state = PoluslovoAiController.state
    if (!voiceState.value.active || state.value is PoluslovoAiState.Result) return
    // busy is true while speech is being captured or awaited; the state holders themselves, not
    // their values, are passed down, so the content reads them fresh.
    val busy = voiceState.value.listening || voiceState.value.waiting
    Surface(color = MaterialTheme.colorScheme.surfaceContainerHigh) {
        PoluslovoVoicePanelContent(
            context = context,
            voiceState = voiceState,
            state = state,
            busy = busy,
        )
    }
}
// Lowered form, as SmartbarLambda 13 and 14 call it: the changed flags come before the composer.
@JvmName("PoluslovoVoicePanelLowered")
fun PoluslovoVoicePanel(changed: Int, composer: Composer) = composeLowered(composer) { PoluslovoVoicePanel() }

/**
 * Validates a new batch of variants against the ones already shown and returns nothing; each
 * failed require throws IllegalArgumentException with the user-facing message. The batch must hold
 * 1 to 3 non-blank items of at most 3000 characters and must start with the earlier variants
 * unchanged: original [a] passes with [a, b] but fails with [b, a] or [c].
 */
internal fun appendPoluslovoVariants(original: List<String>, values: ArrayList<String>) {
    require(values.size in 1..3) { "Сервер прислал неверное число вариантов" }
    values.forEach { value -> require(value.isNotBlank() && value.length <= 3000) { "Сервер прислал слишком длинный вариант" } }
    require(values.size >= original.size && values.take(original.size) == original) { "Варианты изменились при получении — создайте их заново" }
}
/**
 * Turns em dashes into hyphens, trims, and drops blanks and duplicates, keeping the first
 * occurrence; with rejectInput, a variant equal to the trimmed source is dropped too. Example:
 * ["Hi — there ", "Hi - there", "hello"] with source "hello" and rejectInput gives ["Hi - there"].
 */
internal fun distinctPoluslovoVariants(values: ArrayList<String>, source: String, rejectInput: Boolean): ArrayList<String> {
    val input = source.trim()
    return values.map { it.replace('—', '-').trim() }
        .filter { it.isNotBlank() && !(rejectInput && it == input) }.distinctBy(String::trim) as ArrayList<String>
}
/**
 * Full-width button for the loading or error text; the spinner shows only when loading is true,
 * and the label stays on one line, cut with an ellipsis.
 */
@Composable fun StatusAction(label: String, loading: Boolean = true, onClick: () -> Unit) { IconButton(onClick, Modifier.fillMaxWidth()) { Row(verticalAlignment = Alignment.CenterVertically) { if (loading) { CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 1.8.dp); Spacer(Modifier.width(6.dp)) }; Text(label, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall) } } }
/**
 * Shared cell for every action: a null vector draws the label as up to two lines of text,
 * otherwise an icon. A long press shows the label as a toast, and the label is the accessibility
 * description either way. The icon tint order is disabled (38% alpha), then highlighted, then
 * accent, then the plain content color.
 */
@Composable fun IconAction(vector: ImageVector?, label: String, modifier: Modifier, accent: Boolean = false, enabled: Boolean = true, highlighted: Boolean = false, onClick: () -> Unit) {
    val context = LocalContext.current
    // Clipping comes before the background, so the rectangular highlight is drawn with the 12 dp
    // rounded corners.
    Box(modifier.fillMaxHeight().clip(RoundedCornerShape(12.dp)).then(if (highlighted) Modifier.background(Color(0xFFEDE2FF), RectangleShape) else Modifier).combinedClickable(enabled = enabled, onClickLabel = label, role = Role.Button, onLongClickLabel = "Показать действие: $label", onLongClick = { Toast.makeText(context, label, Toast.LENGTH_SHORT).show() }, onClick = onClick).semantics { contentDescription = label }, contentAlignment = Alignment.Center) {
        // Text steps between 11 and 17 sp in 0.5 sp increments so long preset names fit the cell.
        if (vector == null) BasicText(label, Modifier.fillMaxWidth().padding(horizontal = 4.dp), style = TextStyle(color = LocalContentColor.current, textAlign = TextAlign.Center), maxLines = 2, autoSize = TextAutoSize.StepBased(11.sp, 17.sp, 0.5.sp))
        else Icon(vector, null, Modifier.size(23.dp), tint = when { !enabled -> LocalContentColor.current.copy(alpha = 0.38f); highlighted -> Color(0xFF7133C7); accent -> MaterialTheme.colorScheme.primary; else -> LocalContentColor.current })
    }
}
