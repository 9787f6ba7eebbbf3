package ru.fenlenex.keyboard.ime.media

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composeLowered

/** The media (emoji) panel; it comes with the clipboard issue, and shows nothing yet. */
@Composable
fun MediaInputLayout(modifier: Modifier = Modifier) = Unit

// Lowered form, as SmartbarLambda calls it; a null modifier stands for the default.
@JvmName("MediaInputLayoutLowered")
fun MediaInputLayout(modifier: Modifier?, composer: Composer, changed: Int) = composeLowered(composer) { MediaInputLayout(modifier ?: Modifier) }
