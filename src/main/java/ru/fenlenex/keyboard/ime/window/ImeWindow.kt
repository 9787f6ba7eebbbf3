package ru.fenlenex.keyboard.ime.window

import androidx.compose.runtime.Composer
import ru.fenlenex.keyboard.ime.theme.FlorisImeTheme

/**
 * The input window's content as SetupScreenLambda0 id 27 runs it, in lowered form: the root
 * window in the keyboard's theme.
 */
val imeWindowLambda: (Composer, Int) -> Unit = { composer, _ -> FlorisImeTheme(ImeWindow_lambda_1414931108, composer, 6) }
