package ru.fenlenex.keyboard

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object PoluslovoPrivacy {
    // Same file, key and default as ImePerformance.enabled().
    fun setAiArchiveConsent(context: Context, enabled: Boolean) =
        context.getSharedPreferences("poluslovo_privacy", Context.MODE_PRIVATE).edit().putBoolean("ai_archive_90d_v1", enabled).apply()

    // The AI texts that the device itself keeps.
    fun purgeAiArchive(context: Context) =
        context.getSharedPreferences("poluslovo_ai_archive", Context.MODE_PRIVATE).edit().clear().apply()
}

/** The AI results kept on the device for review. */
class AiReviewStore(context: Context) {
    private val prefs = context.getSharedPreferences("poluslovo_ai_review", Context.MODE_PRIVATE)

    fun clearAll() = prefs.edit().clear().apply()
}

/** The AI access card's text and its share of the quota left, 0..1. */
data class AiAccessState(val label: String, val fraction: Float)

/** Bumped after each AI call, so that the access cards reload the quota. */
object PoluslovoAccessChanges {
    private val counter = MutableStateFlow(0)
    val revision: StateFlow<Number> = counter

    fun changed() { counter.value++ }
}

/**
 * A switch with its title and explanation. A locked line shows its state but cannot be changed,
 * and so does one without onChange.
 */
@Composable
fun SwitchLine(checked: Boolean, locked: Boolean, @StringRes title: Int, @StringRes body: Int, onChange: ((Boolean) -> Unit)? = null) {
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(stringResource(title), style = MaterialTheme.typography.titleSmall)
            Text(stringResource(body), style = MaterialTheme.typography.bodyMedium)
        }
        Switch(checked = checked, onCheckedChange = onChange, enabled = !locked && onChange != null)
    }
}
