package ru.fenlenex.keyboard.ime.media

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The media (emoji) panel; it comes with the clipboard issue, and shows nothing yet. */
@Composable
fun MediaInputLayout(modifier: Modifier = Modifier) = Unit
