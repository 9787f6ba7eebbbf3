/*
 * Builds the first-run keyboard setup wizard and its footer. SetupScreen reads the context,
 * navigation controller, theme, orientation and notification answer once, then passes them to
 * content, which restores or computes the step state and draws SetupWizardUi. The step state is
 * derived from the two checkIme results and the notification state, first at creation and again in
 * SetupWizardUi whenever window focus or that notification state changes. The permission request
 * stores its answer in the preference store, and rememberNotificationPermissionState reads that
 * answer back, so the wizard advances.
 */
package ru.fenlenex.keyboard.app.setup

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import dev.garroren.jetpref.datastore.model.collectAsState
import kotlinx.coroutines.CoroutineScope
import org.fennetec.lib.compose.FlorisStep
import org.fennetec.lib.compose.FlorisStepLayout
import org.fennetec.lib.compose.FlorisStepState
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.PoluslovoPrivacyActivityKtExternalSyntheticLambda10
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.app.LocalNavController
import ru.fenlenex.keyboard.app.Routes
import ru.fenlenex.keyboard.lib.android.systemServiceOrNull
import ru.fenlenex.keyboard.lib.compose.FlorisScreen
import ru.fenlenex.keyboard.lib.compose.FlorisScreenScopeImpl
import ru.fenlenex.keyboard.lib.compose.rememberIsOrientationPortrait

@Composable
fun SetupScreen() = FlorisScreen {
    title = "Настройка клавиатуры"
    // The wizard is where the app starts; there is nothing to go back to.
    navigationIconVisible = false
    val context = LocalContext.current
    val navController = LocalNavController.current
    val isSystemInDarkTheme = isSystemInDarkTheme()
    val isOrientationPortrait = rememberIsOrientationPortrait()
    val notificationPermissionState = rememberNotificationPermissionState()
    // The result callback is empty on purpose: nothing is read from the returned result, because
    // SetupWizardUi re-runs the keyboard checks when the window regains focus after the settings
    // screen closes.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { }
    val coroutineScope = rememberCoroutineScope()

    content(isSystemInDarkTheme, isOrientationPortrait, context, navController, launcher, notificationPermissionState, coroutineScope)
    // The footer sits in the bottom bar rather than the scrolling content, so it stays in place
    // below whichever step is open.
    bottomBar = { Column { footer(context) } }
}

/** Lowered form, as SetupScreenLambda0 id 0 calls it: the changed flags come before the composer. */
fun SetupScreen(changed: Int, composer: Composer) {
    composeLowered(composer) { SetupScreen() }
}

@Composable
fun FlorisScreenScopeImpl.content(isSystemInDarkTheme: Boolean, isOrientationPortrait: Boolean, context: Context, navController: NavHostController, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>, notificationPermissionState: NotificationPermissionState, coroutineScope: CoroutineScope) {
    // The saver keeps the open step across configuration changes and recreation. The initializer
    // runs only when there is no saved value, so the checks here reflect the state at first
    // creation only.
    val stepState = rememberSaveable(saver = FlorisStepState.Saver) {
        SetupScreenLambda1(checkIme(context, 2), checkIme(context, 3), notificationPermissionState).invoke() as FlorisStepState
    }
    content {
        SetupWizardUi(isSystemInDarkTheme, isOrientationPortrait, context, navController, launcher, notificationPermissionState, coroutineScope, stepState)
    }
}

@Composable
fun footer(context: Context) {
    // The 16 dp spacer separates the tagline from the content above it in the bottom bar.
    Spacer(Modifier.height(16.dp))
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        Text(text = "Точнее. Естественнее. По-твоему.")
    }
}

// Demo text and highlighting shown for each tutorial step.
fun initial(step: Int): TutorialDemoState = when (step) {
    // Steps 0 and 1 show two spellings of one word, step 2 an empty word, and steps 3 and 4 share
    // one state with the suggestion highlighted. Any other number, such as 5 or -1, falls to the
    // else branch.
    0 -> TutorialDemoState(displayedWord = "Првет")
    1 -> TutorialDemoState(displayedWord = "Привет")
    2 -> TutorialDemoState(
        displayedWord = "",
    )
    3, 4 -> TutorialDemoState(
        highlightSuggestion = true,
        displayedWord = "Предложи встретиться в пятницу",
    )
    else -> TutorialDemoState(displayedWord = "Давай встретимся в пятницу")
}

/**
 * The notification permission as far as the wizard knows it: the answer stored by its request, or
 * GRANTED when the system already allows notifications, as it does below Android 13.
 */
@Composable
fun rememberNotificationPermissionState(): NotificationPermissionState {
    val prefs by FlorisPreferenceStore
    val stored by prefs.internal.notificationPermissionState.collectAsState()
    val context = LocalContext.current
    // Below Android 13 there is no runtime notification permission, so the first condition alone
    // makes this true and the stored answer is ignored.
    val granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    // For example, on Android 13 with the permission not granted and DENIED stored, DENIED is
    // returned. Because stored is collected as state, a new stored answer recomposes callers.
    return if (granted) NotificationPermissionState.GRANTED else stored
}

/** Runs the keyboard check [classId] of PoluslovoPrivacyActivityKtExternalSyntheticLambda10: 2 is "enabled", 3 "selected". */
internal fun checkIme(context: Context, classId: Int): Boolean {
    // The check writes its answer into this state instead of returning it, and the value is read
    // right after invoke returns.
    val state = mutableStateOf(false)
    PoluslovoPrivacyActivityKtExternalSyntheticLambda10(context, state, classId).invoke()
    return state.value
}

/**
 * The wizard's steps: enable the keyboard, select it, allow notifications (Android 13 and later)
 * and finish. The open step is the first one not done yet, unless the user opened another by its
 * title.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun SetupWizardUi(
    isSystemInDarkTheme: Boolean,
    isOrientationPortrait: Boolean,
    context: Context,
    navController: NavHostController,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    notificationPermissionState: NotificationPermissionState,
    coroutineScope: CoroutineScope,
    stepState: FlorisStepState,
) {
    val prefs by FlorisPreferenceStore
    // The answer is stored, so that the wizard moves past the step and does not ask again.
    val notificationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        prefs.internal.notificationPermissionState.set(
            if (granted) NotificationPermissionState.GRANTED else NotificationPermissionState.DENIED,
        )
    }
    // The keyboard is enabled in the system's settings and selected in its picker, both outside
    // this window, so the checks run again whenever the window gets the focus back.
    val windowFocused = LocalWindowInfo.current.isWindowFocused
    // Keying on the notification state as well means a stored answer moves the wizard on without
    // waiting for a focus change.
    LaunchedEffect(windowFocused, notificationPermissionState) {
        // The first undone step is computed the same way as the initial state in content, so both
        // places agree on which step is next.
        val first = SetupScreenLambda1(checkIme(context, 2), checkIme(context, 3), notificationPermissionState).invoke() as FlorisStepState
        // Only the automatic step is compared. For example, if both keyboard checks passed and the
        // user reopened step 1 by its title, regaining focus computes the same automatic step
        // again, and step 1 stays open.
        if (first.currentAuto.intValue != stepState.currentAuto.intValue) {
            // A step just done moves the wizard on, also from a step the user opened by hand.
            stepState.currentAuto.intValue = first.currentAuto.intValue
            stepState.currentManual.intValue = -1
        }
    }
    val steps = buildList {
        add(FlorisStep(1, "Включите клавиатуру") {
            Text(
                "Найдите «Полуслово» в списке клавиатур системы и включите его. Android предупредит, что " +
                    "клавиатура видит вводимый текст: так он говорит о любой клавиатуре.",
            )
            // The result comes back through the launcher created in SetupScreen, whose callback is
            // empty.
            StepButton("Открыть настройки") { launcher.launch(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)) }
        })
        add(FlorisStep(2, "Выберите клавиатуру") {
            Text("Выберите «Полуслово», чтобы оно открывалось при вводе текста.")
            StepButton("Выбрать клавиатуру") {
                // When the service is unavailable, the safe call skips the picker and the button
                // does nothing.
                context.systemServiceOrNull(InputMethodManager::class)?.showInputMethodPicker()
            }
        })
        // Step ids are not renumbered: on older devices the list holds steps 1, 2 and 4 only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            add(FlorisStep(3, "Разрешите уведомления") {
                Text("Разрешите уведомления, чтобы клавиатура могла сообщать о том, что делает в фоне.")
                @Suppress("UNCHECKED_CAST")
                StepButton("Разрешить", onClick = SetupScreenLambda13(notificationLauncher as ManagedActivityResultLauncher<Any?, *>, 0))
                // Which extra button appears depends on the stored answer. NOT_SET shows "skip",
                // DENIED shows "ask again", and GRANTED shows neither.
                if (notificationPermissionState == NotificationPermissionState.NOT_SET) {
                    StepButton("Пропустить", onClick = SetupScreenLambda14(coroutineScope, this, 0))
                } else if (notificationPermissionState != NotificationPermissionState.GRANTED) {
                    StepButton("Спросить снова", onClick = SetupScreenLambda14(coroutineScope, this, 1))
                }
            })
        }
        add(FlorisStep(4, "Готово") {
            Text("Клавиатура готова. Остальное можно настроить позже.")
            // This navigation leaves the wizard on the back stack, so going back from the tutorial
            // returns to the setup steps.
            StepButton("Как пользоваться") { navController.navigate(Routes.Settings.Tutorial) }
            StepButton("Завершить") {
                // Every entry up to and including Routes.Setup.Start is popped, so back from the
                // final screen does not reopen the wizard.
                navController.navigate(Routes.Setup.Final) { popUpTo(Routes.Setup.Start) { inclusive = true } }
            }
        })
    }
    // The layout opens the step selected by stepState and lists the remaining steps by their
    // titles.
    FlorisStepLayout(stepState, steps, Modifier.fillMaxSize())
}
