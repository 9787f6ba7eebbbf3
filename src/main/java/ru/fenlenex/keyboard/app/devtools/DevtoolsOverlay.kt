package ru.fenlenex.keyboard.app.devtools

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ru.fenlenex.keyboard.ime.keyboard.DebugLayoutComputationResult
import ru.fenlenex.keyboard.ime.theme.ThemeManager

// The devtools overlays that PoluslovoLambda (4, 5) restarts, in the lowered form it calls them.
// Their bodies come with the devtools (the Advanced issue); until then they draw nothing.

fun DevtoolsLastLayoutComputationOverlay(result: DebugLayoutComputationResult, composer: Composer, changed: Int) = Unit

fun DevtoolsStylesheetFailedToLoadOverlay(failure: ThemeManager.LoadFailure, composer: Composer, changed: Int) = Unit

/** The developer tools' overlays over the keyboard; they come with the devtools, and show nothing yet. */
@Composable
fun DevtoolsOverlay(modifier: Modifier = Modifier) = Unit
