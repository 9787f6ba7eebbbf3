package ru.fenlenex.keyboard.ime.clipboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The clipboard panel; it comes with the clipboard issue, and shows nothing yet. */
@Composable
fun ClipboardInputLayout(modifier: Modifier = Modifier) = Unit
