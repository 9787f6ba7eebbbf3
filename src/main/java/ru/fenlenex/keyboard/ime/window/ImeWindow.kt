package ru.fenlenex.keyboard.ime.window

import androidx.compose.runtime.Composer

/**
 * The input window's content as SetupScreenLambda0 id 27 runs it, in lowered form. Empty until the
 * keyboard's window is written.
 */
val imeWindowLambda: (Composer, Int) -> Unit = { _, _ -> }
