package ru.fenlenex.keyboard.lib.compose

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/** True unless the screen is in landscape; read again whenever the configuration changes. */
@Composable
fun rememberIsOrientationPortrait(): Boolean =
    LocalConfiguration.current.orientation != Configuration.ORIENTATION_LANDSCAPE
