package ru.fenlenex.keyboard.app.settings.localization

import androidx.compose.runtime.Composer

/** What the language pack screen was opened for. */
enum class LanguagePackManagerScreenAction { MANAGE }

// The language pack screen, in the lowered form that PoluslovoLambda (10) restarts it. Its body
// comes with the language packs (the Advanced issue); until then it draws nothing.
fun LanguagePackManagerScreen(action: LanguagePackManagerScreenAction, composer: Composer, changed: Int) = Unit
