package ru.fenlenex.keyboard.ime.smartbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.PoluslovoSessionStore
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.clipboardManager
import ru.fenlenex.keyboard.ime.clipboard.CurrentTimeMillis
import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem
import ru.fenlenex.keyboard.ime.keyboard.FlorisImeSizing
import ru.fenlenex.keyboard.ime.smartbar.quickaction.NoopAction
import ru.fenlenex.keyboard.ime.smartbar.quickaction.QuickActionButton
import ru.fenlenex.keyboard.ime.smartbar.quickaction.editorPanelVisible
import ru.fenlenex.keyboard.ime.smartbar.quickaction.overflowPanelVisible
import ru.fenlenex.keyboard.ime.smartbar.quickaction.rememberComputingEvaluator
import ru.fenlenex.keyboard.ime.smartbar.quickaction.rememberQuickActionArrangement
import ru.fenlenex.keyboard.nlpManager
import dev.garroren.jetpref.datastore.model.collectAsState as collectPrefAsState

/**
 * The bar above the keys: the AI's result or the dictated text when there is one, then the rows
 * in the order the settings place them (the suggestions' row, and the AI action row), and under
 * them the quick actions' overflow panel or their editor when open. The editor takes the rows'
 * place while it is open.
 */
@Composable
fun Smartbar() {
    val prefs by FlorisPreferenceStore
    val placement = prefs.smartbar.extendedActionsPlacement.collectPrefAsState()
    InlineSuggestionsStyleCache()
    Column(Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceContainerHighest)) {
        AnimatedVisibility(!editorPanelVisible.value, content = smartbarSectionContent(PoluslovoAiController.state, placement, recentClip()))
        if (overflowPanelVisible.value) composableOf<@Composable () -> Unit>(SmartbarLambda(19))()
        if (editorPanelVisible.value) composableOf<@Composable () -> Unit>(SmartbarLambda(18))()
    }
}

// The system's clip, offered while the settings say so and for their time after it was copied.
@Composable
private fun recentClip(): ClipboardItem? {
    val prefs by FlorisPreferenceStore
    val clipboardManager by LocalContext.current.clipboardManager()
    val clip by clipboardManager.primaryClipFlow.collectAsState()
    val enabled by prefs.clipboard.suggestionEnabled.collectPrefAsState()
    val timeout by prefs.clipboard.suggestionTimeout.collectPrefAsState()
    return clip?.takeIf { enabled && CurrentTimeMillis() - it.creationTimestampMs < timeout * 1000L }
}

/**
 * The suggestions (or the clip just copied), with the toggle of the quick actions, which show in
 * the suggestions' place, and the sticky quick action. With the setting on, the actions open
 * while there is nothing to suggest and close when there is; the toggles go to the other side
 * when the settings flip them.
 */
@Composable
fun SmartbarMainRow(modifier: Modifier = Modifier, clipboardItem: ClipboardItem?) {
    val prefs by FlorisPreferenceStore
    val nlpManager by LocalContext.current.nlpManager()
    val flipToggles by prefs.smartbar.flipToggles.collectPrefAsState()
    val expanded by prefs.smartbar.sharedActionsExpanded.collectPrefAsState()
    val autoExpandCollapse by prefs.smartbar.sharedActionsAutoExpandCollapse.collectPrefAsState()
    val withAnimation by prefs.smartbar.sharedActionsExpandWithAnimation.collectPrefAsState()
    val candidates by nlpManager.activeCandidatesFlow.collectAsState()
    val placement by prefs.smartbar.extendedActionsPlacement.collectPrefAsState()
    // In one row the AI row lies under this one and shows when there is nothing to suggest, so
    // the quick actions do not open over it by themselves.
    val openActions = candidates.isEmpty() && clipboardItem == null && placement != ExtendedActionsPlacement.SMARTBAR_ONE_ROW
    LaunchedEffect(openActions, autoExpandCollapse) {
        if (autoExpandCollapse) prefs.smartbar.sharedActionsExpanded.set(openActions)
    }
    val arrangement = rememberQuickActionArrangement()
    val evaluator by rememberComputingEvaluator()
    Row(modifier.fillMaxWidth().height(FlorisImeSizing.smartbarHeight), verticalAlignment = Alignment.CenterVertically) {
        val toggle: @Composable () -> Unit = {
            IconButton(
                { prefs.smartbar.sharedActionsExpanded.set(!expanded) },
                Modifier.fillMaxHeight().aspectRatio(1f).semantics { contentDescription = "Быстрые действия" },
            ) {
                // The arrow points to where the actions open, and back when they are open.
                Box(Modifier.rotate(if (expanded != flipToggles) 180f else 0f)) { composableOf<@Composable () -> Unit>(SmartbarLambda(15))() }
            }
        }
        if (!flipToggles) toggle()
        Box(Modifier.weight(1f).fillMaxHeight()) { SuggestionsOrActions(clipboardItem, expanded, withAnimation) }
        if (flipToggles) toggle()
        if (arrangement.stickyAction != NoopAction) QuickActionButton(arrangement.stickyAction, evaluator)
    }
}

// The quick actions open over the suggestions, from the toggle's side.
@Composable
private fun SuggestionsOrActions(clipboardItem: ClipboardItem?, expanded: Boolean, withAnimation: Boolean) {
    if (clipboardItem != null) ClipboardItemSuggestion(clipboardItem) else CandidatesRow(Modifier.fillMaxSize())
    AnimatedVisibility(
        expanded,
        enter = if (withAnimation) expandHorizontally() + fadeIn() else EnterTransition.None,
        exit = if (withAnimation) shrinkHorizontally() + fadeOut() else ExitTransition.None,
        content = quickActionsRowContent(MaterialTheme.colorScheme.surfaceContainerHighest),
    )
}

// The clip just copied, offered for pasting, with the time it was copied.
@Composable
private fun ClipboardItemSuggestion(clipboardItem: ClipboardItem) {
    IconButton({ PoluslovoSessionStore.currentInputConnection()?.commitText(clipboardItem.stringRepresentation(), 1) }, Modifier.fillMaxSize()) {
        Column(Modifier.padding(horizontal = 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(clipboardItem.stringRepresentation(), maxLines = 1, overflow = TextOverflow.Ellipsis)
            Box(content = clipboardItemCreationTime(clipboardItem))
        }
    }
}

/** The AI action row. */
@Composable
fun SmartbarSecondaryRow(modifier: Modifier = Modifier) {
    PoluslovoActionRow(modifier.fillMaxWidth().height(FlorisImeSizing.smartbarHeight))
}

/**
 * The style of the inline autofill suggestions that the system would show in the smartbar. The
 * keyboard asks the system for none, so there is no style to keep.
 */
@Composable
fun InlineSuggestionsStyleCache() = Unit

// Lowered forms, as SmartbarLambda calls them: the changed flags come before the composer.
@JvmName("SmartbarLowered")
fun Smartbar(changed: Int, composer: Composer) = composeLowered(composer) { Smartbar() }

@JvmName("InlineSuggestionsStyleCacheLowered")
fun InlineSuggestionsStyleCache(changed: Int, composer: Composer) = composeLowered(composer) { InlineSuggestionsStyleCache() }
