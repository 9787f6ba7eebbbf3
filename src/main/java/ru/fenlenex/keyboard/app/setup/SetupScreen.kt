package ru.fenlenex.keyboard.app.setup

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import org.fennetec.lib.compose.FlorisStepState
import ru.fenlenex.keyboard.app.LocalNavController
import ru.fenlenex.keyboard.lib.compose.FlorisScreen
import ru.fenlenex.keyboard.lib.compose.FlorisScreenScopeImpl

@Composable
fun SetupScreen() = FlorisScreen {
    val context = LocalContext.current
    val navController = LocalNavController.current
    val isSystemInDarkTheme = isSystemInDarkTheme()
    // Orientation and dark theme are read once here and passed down rather than read again inside
    // the wizard.
    val isOrientationPortrait = ru.fenlenex.keyboard.lib.compose.rememberIsOrientationPortrait()
    val notificationPermissionState = rememberNotificationPermissionState()
    // The result callback is empty, so whatever a launched activity returns is dropped; the
    // launcher only starts activities from the wizard.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { }
    val coroutineScope = rememberCoroutineScope()

    content(isSystemInDarkTheme, isOrientationPortrait, context, navController, launcher, notificationPermissionState, coroutineScope)
    footer(context)
}

@Composable
fun FlorisScreenScopeImpl.content(isSystemInDarkTheme: Boolean, isOrientationPortrait: Boolean, context: Context, navController: NavHostController, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>, notificationPermissionState: NotificationPermissionState, coroutineScope: CoroutineScope) {
    // The saver keeps the current step across configuration changes such as rotation; a plain
    // remember would send the wizard back to its first step.
    val stepState = rememberSaveable(saver = FlorisStepState.Saver) { FlorisStepState() }
    content {
            SetupWizardUi(isSystemInDarkTheme, isOrientationPortrait, context, navController, launcher, notificationPermissionState, coroutineScope, stepState)
        }
}

@Composable
fun footer(context: Context) {
    Spacer(Modifier.height(16.dp))
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        Text(text = "Точнее. Естественнее. По-твоему.")
    }
}

// Demo text and highlighting shown for each tutorial step.
fun initial(step: Int): TutorialDemoState = when (step) {
    // Step 0 shows the word with a letter missing and step 1 the full word.
    0 -> TutorialDemoState(displayedWord = "Првет")
    1 -> TutorialDemoState(displayedWord = "Привет")
    // Step 2 starts with nothing typed.
    2 -> TutorialDemoState(
        displayedWord = "",
    )
    // Steps 3 and 4 show the same highlighted suggestion, so the demo does not change between
    // them.
    3, 4 -> TutorialDemoState(
        highlightSuggestion = true,
        displayedWord = "Предложи встретиться в пятницу",
    )
    else -> TutorialDemoState(displayedWord = "Давай встретимся в пятницу")
}
