package ru.fenlenex.keyboard.app

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController

// The settings app's navigation, provided around its NavHost. Screens read it to open other
// screens and to go back; outside the NavHost there is none, so reading it fails loudly.
val LocalNavController = staticCompositionLocalOf<NavHostController> {
    error("LocalNavController: no NavHostController provided")
}
