package ru.fenlenex.keyboard.ime.keyboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.fenlenex.keyboard.lib.compose.rememberIsOrientationPortrait

/** The heights of the keyboard window's parts, all from the height of a row of keys. */
object FlorisImeSizing {
    // Set by ProvideKeyboardRowBaseHeight for the current screen.
    internal val rowBaseHeight = mutableStateOf(48.dp)

    val keyboardRowBaseHeight: Dp
        @Composable get() = rowBaseHeight.value

    val smartbarHeight: Dp
        @Composable get() = rowBaseHeight.value * 0.8f

    /** Lowered form of the [smartbarHeight] getter; the read is seen by the caller's composition. */
    fun getSmartbarHeight(composer: Composer): Dp = rowBaseHeight.value * 0.8f
}

/**
 * Sets the height of a row of keys for the current screen: a share of its height, a larger one
 * in landscape, where the screen is low.
 */
@Composable
fun ProvideKeyboardRowBaseHeight() {
    val height = LocalConfiguration.current.screenHeightDp * if (rememberIsOrientationPortrait()) 0.075f else 0.12f
    SideEffect { FlorisImeSizing.rowBaseHeight.value = height.dp }
}
