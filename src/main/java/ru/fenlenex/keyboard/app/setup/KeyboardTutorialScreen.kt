/*
 * Runs the setup tutorial as a pager: each index below tutorialPages.size shows one page with a
 * live keyboard demo, and the index equal to size shows a closing data and diagnostics page. The
 * screen holds the page index and a demo state, and a LaunchedEffect replays the page's actions
 * into that state one at a time. The effect sets the pressed action before each step so the key
 * lights up before the text changes. TutorialKeyboard only draws the state and reports taps
 * through onTap. A tap stops autoplay and applies the action directly, and DemoIcon and
 * DemoTextButton are the small highlighted buttons it uses.
 */
package ru.fenlenex.keyboard.app.setup

import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.TouchApp
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.delay
import ru.fenlenex.keyboard.ImePerformance.PoluslovoDataSettings
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.app.LocalNavController
import ru.fenlenex.keyboard.app.Routes
import ru.fenlenex.keyboard.app.setup.KeyboardTutorialDemoKt.tutorialPages
import ru.fenlenex.keyboard.ime.keyboard.KeyboardMode
import ru.fenlenex.keyboard.lib.compose.FlorisScreen

// Lowered callers (SetupScreenLambda0 id 17) pass the changed flags first, then the composer.
@Suppress("UNCHECKED_CAST")
fun KeyboardTutorialScreen(changed: Int, composer: Composer) =
    (@Composable { KeyboardTutorialScreen() } as (Composer, Int) -> Unit)(composer, changed)

@Composable
fun KeyboardTutorialScreen() {
    val context = LocalContext.current
    val navController = LocalNavController.current
    val prefs by FlorisPreferenceStore
    val scope = rememberCoroutineScope()
    // Ranges over 0..tutorialPages.size, and the top value is the closing page. rememberSaveable
    // keeps the current step across configuration changes.
    var page by rememberSaveable { mutableIntStateOf(0) }
    // Never read for its value; it is only a remember and effect key. Bumping it resets autoPlay,
    // demoState and pressed, and restarts playback.
    var practiceSeed by remember { mutableIntStateOf(0) }
    // Keyed on page and practiceSeed, so a page change or the restart button brings back autoplay,
    // a fresh initial state and no highlighted key.
    var autoPlay by remember(page, practiceSeed) { mutableStateOf(true) }
    var demoState by remember(page, practiceSeed) { mutableStateOf(initial(page)) }
    var pressed by remember(page, practiceSeed) { mutableStateOf<TutorialAction?>(null) }
    val screenLifecycle = LocalLifecycleOwner.current.lifecycle
    // Seeded from the current lifecycle state so the first effect run already knows whether the
    // screen is resumed, before any observer event arrives.
    var animationResumed by remember { mutableStateOf(screenLifecycle.currentState >= Lifecycle.State.RESUMED) }
    // True when the system animator duration scale is 0. Without keys it is read once while the
    // screen stays in composition, so a later settings change is not seen until the screen is
    // composed again.
    val reduceMotion = remember {
        Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) == 0.0f
    }

    // Keeps animationResumed in step with the lifecycle: an event whose target state is RESUMED
    // sets it true, and any event that targets a lower state sets it false. The observer is
    // removed on dispose so it does not outlive the screen.
    DisposableEffect(screenLifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            animationResumed = event.targetState >= Lifecycle.State.RESUMED
        }
        screenLifecycle.addObserver(observer)
        onDispose { screenLifecycle.removeObserver(observer) }
    }

    // Any key change cancels the running replay and starts a new one. For example, a pause and
    // then a resume restarts the page's demo from its initial state.
    LaunchedEffect(page, practiceSeed, autoPlay, animationResumed) {
        // Nothing plays on the closing page, after a manual tap, while the screen is not resumed,
        // or when motion is reduced. In those cases demoState keeps whatever it last held.
        if (page == tutorialPages.size || !autoPlay || !animationResumed || reduceMotion) return@LaunchedEffect
        // Reset before playing, so a restarted replay never continues from a state that is partly
        // done.
        demoState = initial(page)
        try {
            delay(650)
            // Each ordinary action takes 300 + 250 + 1000 = 1550 ms, and CLIP_MENU or CURSOR take
            // 750 + 250 + 1000 = 2000 ms. After the 650 ms lead-in, a page with two ordinary
            // actions therefore finishes at 650 + 3100 = 3750 ms.
            tutorialPages[page].actions.forEach { action ->
                pressed = action
                delay(if (action == TutorialAction.CLIP_MENU || action == TutorialAction.CURSOR) 750 else 300)
                // The state changes only after the highlight has been visible for the press delay.
                // The highlight then stays for another 250 ms so the result is seen while the key
                // is still lit.
                demoState = demoState.perform(action)
                delay(250)
                pressed = null
                delay(1_000)
            }
        } finally {
            pressed = null
        }
    }

    // Steps back one page. It is disabled on page 0 so that system back falls through to the
    // default handling there.
    BackHandler(enabled = page > 0) { page-- }

    FlorisScreen {
        title = "Как пользоваться"
        navigationIconVisible = false
        previewFieldVisible = false
        actions = {
            if (page < tutorialPages.size) {
                // The skip button jumps straight to the closing page and is hidden once the user
                // is there.
                TextButton(onClick = { page = tutorialPages.size }) { Text("Пропустить") }
            }
        }
        bottomBar = {
            Surface(shadowElevation = 4.dp) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (page > 0) {
                        OutlinedButton(
                            onClick = { page-- },
                            modifier = Modifier.heightIn(min = 48.dp),
                        ) { Text("Назад") }
                    }
                    // Advances one page. On the closing page it instead marks the tutorial as seen
                    // and opens the start route.
                    Button(
                        onClick = {
                            if (page < tutorialPages.size) {
                                page++
                            } else {
                                // Stores 0 as the seen version, whereas the cheat-sheet button
                                // below stores KeyboardTutorial.CURRENT_VERSION. The two exits
                                // therefore leave different values behind.
                                prefs.tutorial.versionSeen.set(0)
                                prefs.tutorial.seenByDefault.set(true)
                                // popUpTo Start inclusive removes the existing Start entry and
                                // everything above it, so the stack ends with one fresh Start.
                                navController.navigate(Routes.Setup.Start) {
                                    popUpTo(Routes.Setup.Start) { inclusive = true }
                                }
                            }
                        },
                        modifier = Modifier
                            .weight(1f)
                            .heightIn(min = 48.dp),
                    ) { Text(if (page < tutorialPages.size) "Далее" else "Начать") }
                }
            }
        }
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The closing page counts as a step. With 5 demo pages, page 0 reads "step 1 of 6"
                // and the bar shows 1/6.
                Text(
                    text = "Шаг ${page + 1} из ${tutorialPages.size + 1}",
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.primary,
                )
                LinearProgressIndicator(
                    progress = { (page + 1).toFloat() / (tutorialPages.size + 1).toFloat() },
                    modifier = Modifier.fillMaxWidth(),
                )

                if (page == tutorialPages.size) {
                    Text(
                        text = "Данные и диагностика",
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    PoluslovoDataSettings(false)
                    // Sets the initial keyboard mode to characters, turns on the suggestions row
                    // and records the current tutorial version. It then goes to the final setup
                    // route and clears the stack up to and including Start.
                    OutlinedButton(
                        onClick = {
                            prefs.keyboard.initialKeyboardMode.set(KeyboardMode.CHARACTERS)
                            prefs.keyboard.showSuggestionsRow.set(true)
                            prefs.tutorial.versionSeen.set(KeyboardTutorial.CURRENT_VERSION)
                            prefs.tutorial.seenByDefault.set(true)
                            navController.navigate(Routes.Setup.Final) {
                                popUpTo(Routes.Setup.Start) { inclusive = true }
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 48.dp),
                    ) {
                        Icon(Icons.Default.CheckCircle, contentDescription = null)
                        Spacer(Modifier.width(8.dp))
                        Text("Показать шпаргалку")
                    }
                    Text(
                        text = "Эти настройки доступны в разделе «Контекст и приватность».",
                        style = MaterialTheme.typography.bodySmall,
                    )
                } else {
                    // Safe to index because page is below tutorialPages.size in this branch.
                    val item = tutorialPages[page]
                    Text(item.title, style = MaterialTheme.typography.headlineSmall)
                    Text(item.description, style = MaterialTheme.typography.bodyLarge)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = "Пример · без отправки",
                            style = MaterialTheme.typography.labelMedium,
                            modifier = Modifier.weight(1f),
                        )
                        // Restarts the page demo by changing the remember and effect keys, which
                        // also turns autoplay back on.
                        TextButton(onClick = { practiceSeed++ }) { Text("Заново") }
                    }
                    TutorialKeyboard(
                        state = demoState,
                        activeAction = pressed,
                        onTap = { action ->
                            autoPlay = false
                            pressed = null
                            demoState = demoState.perform(action)
                        },
                    )
                    Text(
                        "Можно нажимать кнопки в примере. Лимит AI не расходуется.",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
    }
}

/**
 * Draws the demo text field, the action buttons and the letter rows from the state it is given,
 * and keeps no state of its own. Every tap goes out through onTap. Each element whose action
 * equals activeAction is drawn enlarged and highlighted.
 */
@Composable
fun TutorialKeyboard(
    state: TutorialDemoState,
    activeAction: TutorialAction?,
    onTap: (TutorialAction) -> Unit,
) {
    Card(
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = state.text.ifEmpty { "Введите сообщение" },
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodyLarge,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                    DemoIcon(TutorialAction.CLOSE_POLUSLOVO, Icons.Default.Close, "Закрыть раздел Полуслова", activeAction, onTap)
                    DemoTextButton(TutorialAction.SEND_DEMO, "Отправить", activeAction, onTap)
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    DemoIcon(TutorialAction.HISTORY, Icons.Default.History, "Открыть историю буфера", activeAction, onTap)
                    DemoIcon(TutorialAction.PIN, Icons.Default.PushPin, "Закрепить последний текст", activeAction, onTap)
                    DemoTextButton(TutorialAction.AI_POLUSLOVO, "Полуслова AI", activeAction, onTap, Modifier.weight(1f))
                }
            }

            Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
                // Row 1 is inset 13 dp on both sides. Row 2 gets a shift key in front and a
                // backspace key after it, and its letter keys take weight 1/1.4 so they are
                // narrower.
                rows.forEachIndexed { rowIndex, row ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = if (rowIndex == 1) 13.dp else 0.dp, end = if (rowIndex == 1) 13.dp else 0.dp),
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                    ) {
                        if (rowIndex == 2) {
                            Button(
                                onClick = { onTap(TutorialAction.SHIFT) },
                                modifier = Modifier
                                    .width(48.dp)
                                    .heightIn(min = 48.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = if (state.shifted || activeAction == TutorialAction.SHIFT) {
                                        MaterialTheme.colorScheme.primaryContainer
                                    } else {
                                        MaterialTheme.colorScheme.surfaceContainerHigh
                                    },
                                    contentColor = MaterialTheme.colorScheme.onSurface,
                                ),
                                contentPadding = PaddingValues(0.dp),
                            ) {
                                Icon(Icons.Default.KeyboardArrowUp, contentDescription = "Включить shift")
                            }
                        }
                        row.forEach { symbol ->
                            val visibleSymbol = if (state.shifted && symbol in 'а'..'я') symbol - 32 else symbol
                            // The highlight compares actions, not symbols, so every key whose
                            // symbol maps to the active action lights up together.
                            val action = tutorialActionFor(symbol)
                            Box(
                                modifier = Modifier
                                    .weight(if (rowIndex == 2) 1f / 1.4f else 1f)
                                    .sizeIn(minHeight = 48.dp)
                                    .scale(if (activeAction == action) 1.12f else 1f)
                                    .height(48.dp)
                                    .background(
                                        color = if (activeAction == action) {
                                            MaterialTheme.colorScheme.primaryContainer
                                        } else {
                                            MaterialTheme.colorScheme.surfaceContainerLow
                                        },
                                        shape = RoundedCornerShape(8.dp),
                                    )
                                    .clickable { onTap(action) },
                                contentAlignment = Alignment.Center,
                            ) {
                                CharLabel(visibleSymbol)
                            }
                            // The pointer badge is a sibling inside the Row, not an overlay. While
                            // shown, it takes 22 dp from the weighted keys in that row.
                            if (activeAction == action) {
                                Icon(
                                    Icons.Default.TouchApp,
                                    contentDescription = "Нажатие: ${symbol.uppercase()}",
                                    modifier = Modifier
                                        .align(Alignment.Top)
                                        .size(22.dp)
                                        .padding(end = 2.dp),
                                    tint = MaterialTheme.colorScheme.primary,
                                )
                            }
                        }
                        // The check compares row contents with rows[2] rather than using rowIndex.
                        // Backspace is added after any row whose contents equal it.
                        if (row == rows[2]) {
                            Box(
                                modifier = Modifier
                                    .width(44.dp)
                                    .height(48.dp)
                                    .scale(if (activeAction == TutorialAction.BACKSPACE) 1.12f else 1f)
                                    .background(
                                        color = if (activeAction == TutorialAction.BACKSPACE) {
                                            MaterialTheme.colorScheme.primaryContainer
                                        } else {
                                            MaterialTheme.colorScheme.surfaceContainerHigh
                                        },
                                        shape = RoundedCornerShape(8.dp),
                                    )
                                    .clickable { onTap(TutorialAction.BACKSPACE) },
                                contentAlignment = Alignment.Center,
                            ) {
                                Icon(Icons.AutoMirrored.Filled.Backspace, contentDescription = "Backspace")
                            }
                        }
                    }
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                DemoTextButton(TutorialAction.MODE, "123", activeAction, onTap, Modifier.width(56.dp))
                // The space key uses the action returned for ' ', both for its tap and for its
                // pressed label.
                Button(
                    onClick = { onTap(tutorialActionFor(' ')) },
                    modifier = Modifier
                        .weight(1f)
                        .sizeIn(minHeight = 48.dp),
                ) { Text(if (activeAction == tutorialActionFor(' ')) "нажатие · пробел" else "пробел") }
                // Enter always uses the highlight background, so only the 1.12 scale shows that it
                // is being pressed.
                Box(
                    modifier = Modifier
                        .width(82.dp)
                        .height(48.dp)
                        .scale(if (activeAction == TutorialAction.ENTER) 1.12f else 1f)
                        .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(8.dp))
                        .clickable { onTap(TutorialAction.ENTER) },
                    contentAlignment = Alignment.Center,
                ) { Text("Enter", style = MaterialTheme.typography.labelMedium) }
            }
        }
    }
}

/**
 * Square icon button whose scale animates between 1 and 1.12 and whose background is highlighted
 * when it is the active action or when muted is set. Every call in TutorialKeyboard leaves muted
 * false. The pointer badge is overlaid at the bottom-end corner of the box.
 */
@Composable
fun DemoIcon(
    action: TutorialAction,
    icon: ImageVector,
    description: String,
    activeAction: TutorialAction?,
    onTap: (TutorialAction) -> Unit,
    muted: Boolean = false,
) {
    // Animated, unlike the letter keys in TutorialKeyboard, which change scale in a single step.
    val scale by animateFloatAsState(
        targetValue = if (activeAction == action) 1.12f else 1f,
        label = "Нажатие кнопки",
    )
    Box(contentAlignment = Alignment.TopStart) {
        IconButton(
            onClick = { onTap(action) },
            modifier = Modifier
                .size(48.dp)
                .scale(scale)
                .background(
                    color = if (activeAction == action || muted) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceContainerLow,
                    shape = RoundedCornerShape(12.dp),
                ),
        ) {
            Icon(icon, contentDescription = description, tint = MaterialTheme.colorScheme.onSurface)
        }
        if (activeAction == action) {
            Icon(
                imageVector = Icons.Default.TouchApp,
                contentDescription = "Нажатие: $description",
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(22.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
    }
}

/**
 * Text button with the same pressed treatment as DemoIcon but a smaller 1.08 scale. The caller's
 * modifier goes on the outer Box, so width or weight from the caller sizes the wrapper and the
 * button sits centered inside it.
 */
@Composable
fun DemoTextButton(
    action: TutorialAction,
    label: String,
    activeAction: TutorialAction?,
    onTap: (TutorialAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Putting the label in the animation label keeps each button's animation distinguishable when
    // inspecting animations.
    val scale by animateFloatAsState(
        targetValue = if (activeAction == action) 1.08f else 1f,
        label = "Нажатие: $label",
    )
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        TextButton(
            onClick = { onTap(action) },
            modifier = Modifier
                .heightIn(min = 48.dp)
                .scale(scale)
                .background(
                    color = if (activeAction == action) {
                        MaterialTheme.colorScheme.primaryContainer
                    } else {
                        MaterialTheme.colorScheme.surfaceContainerLow
                    },
                    shape = RoundedCornerShape(8.dp),
                ),
        ) { Text(label) }
        if (activeAction == action) {
            Icon(
                imageVector = Icons.Default.TouchApp,
                contentDescription = "Нажатие: $label",
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(22.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
    }
}
