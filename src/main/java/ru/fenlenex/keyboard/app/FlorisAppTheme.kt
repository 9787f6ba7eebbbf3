/*
 * Wraps settings content in a Material 3 theme that uses the library's default light or dark color
 * scheme.
 */
package ru.fenlenex.keyboard.app

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

enum class AppTheme { AUTO }

/**
 * The settings screens' theme. AUTO follows the system's dark mode.
 */
@Composable
fun FlorisAppTheme(theme: AppTheme, content: @Composable () -> Unit) {
    // The when is exhaustive over AppTheme, so adding a constant forces a new branch here.
    val dark = when (theme) {
        AppTheme.AUTO -> isSystemInDarkTheme()
    }
    MaterialTheme(colorScheme = if (dark) darkColorScheme() else lightColorScheme(), content = content)
}
