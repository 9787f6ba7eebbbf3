package ru.fenlenex.keyboard.ime.clipboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composeLowered

/** The clipboard panel; it comes with the clipboard issue, and shows nothing yet. */
@Composable
fun ClipboardInputLayout(modifier: Modifier = Modifier) = Unit

// Lowered form, as SmartbarLambda calls it; a null modifier stands for the default.
@JvmName("ClipboardInputLayoutLowered")
fun ClipboardInputLayout(modifier: Modifier?, composer: Composer, changed: Int) = composeLowered(composer) { ClipboardInputLayout(modifier ?: Modifier) }
