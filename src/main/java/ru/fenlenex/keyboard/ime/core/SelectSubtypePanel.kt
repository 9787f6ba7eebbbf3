/*
 * Lists the keyboard's subtypes under a title, each named by its primary locale in that same
 * language, with the active one in bold. A tap switches to that subtype through the subtype
 * manager and hides the list by clearing the keyboard manager's isSubtypeSelectionVisible. The
 * lowered overload only wraps the composable in composeLowered with the caller's composer.
 */
package ru.fenlenex.keyboard.ime.core

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.keyboardManager
import ru.fenlenex.keyboard.subtypeManager

/** The keyboard's languages; a tap makes one the active language and closes the list. */
@Composable
fun SelectSubtypePanel(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val keyboardManager by context.keyboardManager()
    val subtypeManager by context.subtypeManager()
    // Compared below by data class equality, so a subtype is bold only when all its fields match
    // the active one.
    val active = subtypeManager.activeSubtypeFlow.value
    Surface(modifier, color = MaterialTheme.colorScheme.surfaceContainer) {
        Column {
            Text("Язык клавиатуры", style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(16.dp, 12.dp))
            for (subtype in subtypeManager.subtypes) {
                val locale = subtype.primaryLocale
                // The name is in the locale's own language: "ru" gives "русский", which
                // replaceFirstChar turns into "Русский".
                Text(
                    locale.getDisplayName(locale).replaceFirstChar { it.uppercase() },
                    fontWeight = if (subtype == active) FontWeight.Bold else null,
                    modifier = Modifier.fillMaxWidth().clickable {
                        // Stores the subtype's id as the active one and sets activeSubtypeFlow to
                        // it.
                        subtypeManager.switchToSubtype(subtype)
                        keyboardManager.activeState.isSubtypeSelectionVisible = false
                    }.padding(16.dp, 12.dp),
                )
            }
        }
    }
}

// Lowered form, for TimePickerKt$$ExternalSyntheticLambda30's id 4.
@JvmName("SelectSubtypePanelLowered")
fun SelectSubtypePanel(modifier: Modifier, composer: Composer, changed: Int) {
    // The changed flags are not used; only the composer and the modifier are passed on.
    composeLowered(composer) { SelectSubtypePanel(modifier) }
}
