package ru.fenlenex.keyboard.app.devtools

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The developer tools' overlays over the keyboard; they come with the devtools, and show nothing yet. */
@Composable
fun DevtoolsOverlay(modifier: Modifier = Modifier) = Unit
