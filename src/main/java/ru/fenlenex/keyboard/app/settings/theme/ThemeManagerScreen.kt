package ru.fenlenex.keyboard.app.settings.theme

import androidx.compose.runtime.Composer

/** What the theme manager screen was opened for. */
enum class ThemeManagerScreenAction { MANAGE }

// The theme manager screen, in the lowered form that PoluslovoLambda (14) restarts it. Its body
// comes with the theme manager (the Advanced issue); until then it draws nothing.
fun ThemeManagerScreen(action: ThemeManagerScreenAction, composer: Composer, changed: Int) = Unit
