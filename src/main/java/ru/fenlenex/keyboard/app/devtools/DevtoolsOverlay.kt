/*
 * Compose panels that draw debug facts over the keyboard: the system clip, the field and keyboard
 * state, the spell checker's verdict on the word at the cursor, inline autofill suggestions, and a
 * failed layout computation or stylesheet load. Most panels get the app's managers from the
 * context and collect their flows as state, so they recompose when a flow emits. The clipboard
 * panel instead keeps a listener registered while it is shown. Every panel draws through
 * DevtoolsGroup, DevtoolsSubGroup and DevtoolsText, so they share one look. The lowered overloads
 * run the same panels for callers that pass a Composer by hand.
 */
package ru.fenlenex.keyboard.app.devtools

import android.content.ClipboardManager
import android.view.textservice.SuggestionsInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.PoluslovoLambda
import ru.fenlenex.keyboard.PoluslovoPrivacyActivityKtExternalSyntheticLambda11
import ru.fenlenex.keyboard.editorInstance
import ru.fenlenex.keyboard.ime.keyboard.DebugLayoutComputationResult
import ru.fenlenex.keyboard.ime.nlp.NlpInlineAutofill
import ru.fenlenex.keyboard.ime.theme.ThemeManager
import ru.fenlenex.keyboard.keyboardManager
import ru.fenlenex.keyboard.lib.android.systemServiceOrNull
import ru.fenlenex.keyboard.nlpManager
import ru.fenlenex.keyboard.subtypeManager

/** The system's primary clip, as it changes. */
@Composable
fun DevtoolsClipboardOverlay() {
    // The service may be absent. Every use below goes through ?., so a null manager registers no
    // listener and the panel shows "пусто".
    val clipboard = LocalContext.current.systemServiceOrNull(ClipboardManager::class)
    // Starts with the clip as it is now, so the panel has content before any change is reported.
    val clip = remember { mutableStateOf(clipboard?.primaryClip) }
    // Keyed on the manager, so a different manager instance drops the old listener and registers a
    // new one.
    DisposableEffect(clipboard) {
        val listener = ClipboardManager.OnPrimaryClipChangedListener { clip.value = clipboard?.primaryClip }
        clipboard?.addPrimaryClipChangedListener(listener)
        // Unregistering when the panel leaves the composition stops the listener from writing into
        // a state nobody shows.
        onDispose { clipboard?.removePrimaryClipChangedListener(listener) }
    }
    DevtoolsGroup("Буфер обмена системы") {
        val primary = clip.value
        // A missing clip and a clip with no items get the same text. Otherwise each item gets one
        // line.
        if (primary == null || primary.itemCount == 0) DevtoolsText("пусто")
        else for (i in 0 until primary.itemCount) DevtoolsText("${primary.description.getMimeType(0)}: ${primary.getItemAt(i).text}")
    }
}

/** The field the keyboard types into, the text at the cursor, and the keyboard's state. */
@Composable
fun DevtoolsInputStateOverlay() {
    val context = LocalContext.current
    // The editor and keyboard managers come from the context through property delegates.
    val editorInstance by context.editorInstance()
    val keyboardManager by context.keyboardManager()
    // Collecting the flow as state recomposes the panel each time the active field changes.
    val info by editorInstance.activeInfoFlow.collectAsState()
    val content by editorInstance.activeContentFlow.collectAsState()
    val state = keyboardManager.activeState
    DevtoolsGroup("Состояние ввода") {
        DevtoolsSubGroup("Поле") {
            // The input type is printed in hex. For example, 0x20001 prints as "0x20001" rather
            // than 131073.
            DevtoolsText("package=${info.info?.packageName} inputType=0x${info.inputType.toString(16)} enterAction=${info.enterAction}")
        }
        DevtoolsSubGroup("Текст") {
            // Only the last 40 characters before the selection are shown. Shorter text is shown
            // whole.
            DevtoolsText("до курсора=\"${content.textBeforeSelection.takeLast(40)}\" слово=\"${content.composingText}\" курсор=${content.selectionStart}")
        }
        DevtoolsSubGroup("Клавиатура") {
            DevtoolsText("mode=${state.keyboardMode} shift=${state.shiftState} ui=${state.imeUiMode} incognito=${state.isIncognitoMode}")
        }
    }
}

/** What the spell checker of the active language says of the word at the cursor. */
@Composable
fun DevtoolsSpellingOverlay() {
    val context = LocalContext.current
    val editorInstance by context.editorInstance()
    val nlpManager by context.nlpManager()
    // The active subtype is collected as well, so switching the language reruns the check below.
    val subtype by context.subtypeManager().value.activeSubtypeFlow.collectAsState()
    val content by editorInstance.activeContentFlow.collectAsState()
    val word = content.composingText
    // The producer restarts whenever the subtype or the word changes, and the previous run is
    // cancelled. The value is null until the first result arrives.
    val result by produceState<SuggestionsInfo?>(null, subtype, word) {
        // An empty word is never sent to the spell checker, so no result line is drawn for it.
        value = if (word.isEmpty()) null else nlpManager.spell(subtype, word, SPELL_ATTRIBUTES)
    }
    DevtoolsGroup("Правописание") {
        DevtoolsText("язык=${subtype.primaryLocale.toLanguageTag()} слово=\"$word\"")
        result?.let { info ->
            val attributes = info.suggestionsAttributes
            // The branches are checked in order. If both bits are set, for example
            // IN_THE_DICTIONARY together with LOOKS_LIKE_TYPO, the verdict is "в словаре".
            val verdict = when {
                attributes and SuggestionsInfo.RESULT_ATTR_IN_THE_DICTIONARY != 0 -> "в словаре"
                attributes and SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO != 0 -> "похоже на опечатку"
                else -> "не найдено"
            }
            // With zero suggestions the list after "варианты: " is empty.
            DevtoolsText("$verdict; варианты: " + (0 until info.suggestionsCount).joinToString(", ") { info.getSuggestionAt(it) })
        }
    }
}

/** The inline autofill suggestions that the system gave the keyboard for the field. */
@Composable
fun DevtoolsInlineAutofillOverlay() {
    // The State itself, not its value, is handed to the list below, so that list reads the current
    // suggestions.
    val suggestions = NlpInlineAutofill.suggestions.collectAsState()
    DevtoolsGroup("Встроенное автозаполнение") {
        // The "no suggestions" line is only added. The list block still runs after it either way.
        if (suggestions.value.isEmpty()) DevtoolsText("подсказок нет")
        // It is invoked with this column's scope as its receiver, so its rows stack inside the
        // group.
        composableOf<@Composable ColumnScope.() -> Unit>(PoluslovoPrivacyActivityKtExternalSyntheticLambda11(suggestions as MutableState<*>, 2))(this)
    }
}

/** Which part of the last keyboard layout computation failed, with its stack trace. */
@Composable
fun DevtoolsLastLayoutComputationOverlay(result: DebugLayoutComputationResult) {
    DevtoolsGroup("Раскладка не вычислилась") {
        // Pairs each layout part with a label. For example, if only the mod part failed, one
        // subgroup "mod" is drawn.
        for ((name, part) in listOf("main" to result.main, "mod" to result.mod, "ext" to result.ext)) {
            // Parts that succeeded are skipped, so the group can end up holding just its title.
            if (part.isFailure) DevtoolsSubGroup(name) { composableOf<@Composable () -> Unit>(PoluslovoLambda(6, part))() }
        }
    }
}

/** The stylesheet of the active theme could not be loaded: the theme, the error and what it means. */
@Composable
fun DevtoolsStylesheetFailedToLoadOverlay(failure: ThemeManager.LoadFailure) {
    DevtoolsGroup("Таблица стилей не загрузилась") {
        // Names the theme whose stylesheet failed before the error block below it.
        DevtoolsText("тема ${failure.themeId}")
        composableOf<@Composable () -> Unit>(PoluslovoLambda(12, failure.error))()
    }
}

// Lowered forms, as the overlay column (PoluslovoAccountActivityLambda7 id 2) and the restart
// lambdas (PoluslovoLambda 4, 5) call them; the column passes the changed flags first.
@JvmName("DevtoolsClipboardOverlayLowered")
fun DevtoolsClipboardOverlay(changed: Int, composer: Composer) = composeLowered(composer) { DevtoolsClipboardOverlay() }

/**
 * The changed flags are not read. The body runs through composeLowered with the caller's composer,
 * and the same holds for every lowered overload here.
 */
@JvmName("DevtoolsInputStateOverlayLowered")
fun DevtoolsInputStateOverlay(changed: Int, composer: Composer) = composeLowered(composer) { DevtoolsInputStateOverlay() }

@JvmName("DevtoolsSpellingOverlayLowered")
fun DevtoolsSpellingOverlay(changed: Int, composer: Composer) = composeLowered(composer) { DevtoolsSpellingOverlay() }

@JvmName("DevtoolsInlineAutofillOverlayLowered")
fun DevtoolsInlineAutofillOverlay(changed: Int, composer: Composer) = composeLowered(composer) { DevtoolsInlineAutofillOverlay() }

/**
 * This overload and the next take their argument first and then the composer and flags, unlike the
 * four above.
 */
@JvmName("DevtoolsLastLayoutComputationOverlayLowered")
fun DevtoolsLastLayoutComputationOverlay(result: DebugLayoutComputationResult, composer: Composer, changed: Int) =
    composeLowered(composer) { DevtoolsLastLayoutComputationOverlay(result) }

@JvmName("DevtoolsStylesheetFailedToLoadOverlayLowered")
fun DevtoolsStylesheetFailedToLoadOverlay(failure: ThemeManager.LoadFailure, composer: Composer, changed: Int) =
    composeLowered(composer) { DevtoolsStylesheetFailedToLoadOverlay(failure) }

/** A box of one overlay, dark and see-through, so that the keys stay visible under it. */
@Composable
fun DevtoolsGroup(title: String, content: @Composable ColumnScope.() -> Unit) {
    // The first padding sits outside the background and the second inside it. That gives a 2dp
    // unpainted gap between boxes and 4dp of painted space around the text.
    Column(Modifier.fillMaxWidth().padding(2.dp).background(Color(0xCC000000)).padding(4.dp)) {
        Text(title, color = Color.White, fontSize = 12.sp)
        content()
    }
}

/** A titled part of an overlay. */
@Composable
fun DevtoolsSubGroup(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.padding(start = 8.dp)) {
        // Subgroup titles are grey-blue and smaller than group titles, so they read as one level
        // down.
        Text(title, color = Color(0xFFB0BEC5), fontSize = 10.sp)
        content()
    }
}

/** Lowered form, as the inline autofill list (PoluslovoPrivacyActivityKtExternalSyntheticLambda11 id 2) calls it. */
@JvmName("DevtoolsSubGroupLowered")
fun DevtoolsSubGroup(title: String, content: Any, composer: Composer, changed: Int) =
    composeLowered(composer) { DevtoolsSubGroup(title, composableOf(content)) }

/**
 * The monospace font keeps hex values and key=value lines aligned from one line to the next.
 */
@Composable
fun DevtoolsText(text: String) {
    Text(text, color = Color.White, fontSize = 10.sp, fontFamily = FontFamily.Monospace)
}

/**
 * Both result attributes in one mask, passed to nlpManager.spell so that the verdict above can
 * test either bit.
 */
private const val SPELL_ATTRIBUTES =
    SuggestionsInfo.RESULT_ATTR_IN_THE_DICTIONARY or SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO
