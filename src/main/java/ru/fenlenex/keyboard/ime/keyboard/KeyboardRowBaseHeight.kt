package ru.fenlenex.keyboard.ime.keyboard

import androidx.compose.runtime.Composer

/**
 * Lowered form, as SetupScreenLambda0 id 28 calls it. Provides nothing until the keyboard's rows
 * are written.
 */
@Suppress("UNUSED_PARAMETER")
fun ProvideKeyboardRowBaseHeight(changed: Int, composer: Composer) = Unit
