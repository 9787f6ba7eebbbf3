package ru.fenlenex.keyboard.app.devtools

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The developer tools' overlays over the keyboard, while their column (PoluslovoAccountActivityLambda7
 * id 2) and their contents (PoluslovoLambda 6, 12; PoluslovoPrivacyActivityKtExternalSyntheticLambda11
 * id 2) are not in the build: they show nothing yet. DevtoolsOverlay.kt takes this one's place then.
 */
@Composable
fun DevtoolsOverlay(modifier: Modifier = Modifier) = Unit
