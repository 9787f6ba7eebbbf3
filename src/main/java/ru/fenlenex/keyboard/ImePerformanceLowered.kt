package ru.fenlenex.keyboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import org.fennetec.lib.compose.composeLowered

// ImePerformance's members in the form the lowered code calls them: its composables with the
// composer and changed flags passed in, and the button contents that the shrunk build kept as
// composable singletons.

fun ImePerformance.RefreshAiAccess(refresh: () -> Unit, composer: Composer, changed: Int) =
    composeLowered(composer) { RefreshAiAccess(refresh) }

fun ImePerformance.PrivacyQuestion(question: String, answer: String, composer: Composer, changed: Int) =
    composeLowered(composer) { PrivacyQuestion(question, answer) }

fun ImePerformance.PoluslovoDataSettings(saveImeUnavailable: Boolean, composer: Composer, changed: Int) =
    composeLowered(composer) { PoluslovoDataSettings(saveImeUnavailable) }

/** The VK ID button of the AI access card (AiAccessCardContentLambda). */
val ImePerformance.loginButtonContent: @Composable RowScope.() -> Unit
    get() = { Text("Войти через VK ID") }

/** The diagnostics card's button that shares the report (TimePickerSyntheticLambda11 id 1). */
val ImePerformance.lambda1544133069: @Composable RowScope.() -> Unit
    get() = { Text("Поделиться отчётом") }
