package ru.fenlenex.keyboard.ime.keyboard

import androidx.compose.runtime.Composer
import org.fennetec.lib.compose.composeLowered

/** Lowered form, as SetupScreenLambda0 id 28 calls it. */
@Suppress("UNUSED_PARAMETER")
fun ProvideKeyboardRowBaseHeight(changed: Int, composer: Composer) = composeLowered(composer) { ProvideKeyboardRowBaseHeight() }
