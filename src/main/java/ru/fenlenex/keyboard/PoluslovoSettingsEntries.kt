/*
 * Shows the Poluslovo entries of the settings home screen as Material 3 list items, one per row of
 * ENTRIES and in that list's order. A click builds an AddonBoxAction from the composition's
 * context and the row's number and invokes it at once.
 */
package ru.fenlenex.keyboard

import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import ru.fenlenex.keyboard.app.ext.AddonBoxAction

/**
 * The settings home screen's Poluslovo entries: each opens its page or link through
 * AddonBoxAction, under the action's number.
 */
@Composable
fun PoluslovoSettingsEntries() {
    val context = LocalContext.current
    for ((title, summary, action) in ENTRIES) {
        // A null summary leaves the item with no supporting line at all, not an empty Text.
        ListItem(
            headlineContent = { Text(title) },
            supportingContent = summary?.let { { Text(it) } },
            modifier = Modifier.clickable { AddonBoxAction(context, action)() },
        )
    }
}

/**
 * Each row holds a title, an optional summary and the number handed to AddonBoxAction. The numbers
 * are not in ascending order, so the order of this list alone sets the order on screen.
 */
private val ENTRIES = listOf(
    Triple("Аккаунт и доступ", "AI-доступ, обновление и удаление гостевой записи", 9),
    Triple("Войти через VK ID", "Больше AI-действий и доступ на другом устройстве", 8),
    Triple("Мои действия", "Свои AI-действия для строки клавиатуры", 3),
    Triple("Контекст и приватность", "Что видит AI, история и диагностика", 4),
    Triple("Попробовать клавиатуру", null, 10),
    Triple("Сайт Полуслова", null, 11),
    Triple("Политика конфиденциальности", null, 12),
    Triple("Включить клавиатуру", "Системные настройки способов ввода", 16),
    Triple("Выбрать клавиатуру", "Переключить способ ввода", 15),
    Triple("Проверка правописания", "Системные настройки проверки", 14),
)
