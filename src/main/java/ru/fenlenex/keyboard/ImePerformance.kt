/*
 * Jetpack Compose UI and helpers for an AI access card and a data and privacy settings screen, all
 * kept on one singleton object. The access card turns a server JSON object into a status label and
 * a progress bar. RefreshAiAccess re-runs a caller's refresh each time the screen reaches STARTED,
 * so the card can be fed fresh JSON. The settings screen reads and writes two SharedPreferences
 * flags and can clear stored archives behind a confirm dialog. Both screens use PrivacyQuestion
 * rows, and userMessage maps a server error code, or failing that an HTTP status, to the text
 * shown to the user.
 */
package ru.fenlenex.keyboard

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.json.JSONObject

// Callers name these members as ImePerformance.X.
object ImePerformance {

@JvmField
var pendingFrame: Int = 0

/**
 * Zero-initialised Int exposed as a static field in the same way as pendingFrame.
 */
@JvmField
var sequence: Int = 0

/**
 * Long starting at 0L, exposed as a static field like the two fields above.
 */
@JvmField
var started: Long = 0L

/**
 * Renders the AI access card from a JSON object: remaining and limit give a fill fraction, the
 * fraction and renewal time pick a label, and optional flags add extra sections. restricted adds
 * one more line of text, and onTap is called only from the bottom button. Missing keys fall back
 * to the defaults given to the opt* calls, so an empty JSONObject still renders, as a card with a
 * zero-width bar.
 */
@Composable
fun PoluslovoAiAccessCard(
    json: JSONObject,
    restricted: Boolean,
    onTap: () -> Unit
) {
    // When period_ends_at is missing, optString returns an empty string and Instant.parse throws.
    // A malformed value also throws. In both cases runCatching yields "", which the label choice
    // below treats as "no renewal time known".
    val renewal = runCatching {
        // Formats the instant in the device's time zone with a Russian locale, giving day, full
        // month name and 24-hour time.
        DateTimeFormatter.ofPattern("d MMMM, HH:mm", Locale.forLanguageTag("ru"))
            .withZone(ZoneId.systemDefault()).format(Instant.parse(json.optString("period_ends_at")))
    }.getOrDefault("")
    // optInt returns 0 when the key is absent, so a missing count reads as nothing left.
    val remaining = json.optInt("actions_remaining")
    // 700 is used only when the key is absent or not numeric. An explicit 0 or a negative limit is
    // kept and handled by the guard on the next line.
    val limit = json.optInt("actions_limit", 700)
    // Example: 140 remaining of 700 gives 0.2. Counts above the limit are clamped, so 800 of 700
    // gives 1.0, and a negative count gives 0. A limit of 0 or less skips the division and gives
    // 0.
    val fraction = if (limit > 0) (remaining.toFloat() / limit).coerceIn(0f, 1f) else 0f
    // Arms are tested top to bottom with strict comparisons. 175 of 700 is exactly 0.25, so it
    // fails the first arm and takes the second. Only a fraction of exactly 0 reaches the last two
    // arms.
    val status = when {
        fraction > 0.25f -> "\u0414\u043e\u0441\u0442\u0443\u043f\u043d\u043e"
        fraction > 0.10f -> "\u0417\u0430\u043f\u0430\u0441 \u0443\u043c\u0435\u043d\u044c\u0448\u0430\u0435\u0442\u0441\u044f"
        fraction > 0f -> "\u041f\u043e\u0447\u0442\u0438 \u0437\u0430\u043a\u043e\u043d\u0447\u0438\u043b\u0441\u044f"
        // At zero remaining, the label depends only on whether a renewal time was parsed: a blank
        // renewal picks this fixed text, otherwise the else arm embeds the formatted time.
        renewal.isBlank() -> "\u0414\u043e\u0441\u0442\u0443\u043f \u0437\u0430\u043a\u043e\u043d\u0447\u0438\u043b\u0441\u044f"
        else -> "\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u0441\u044f $renewal"
    }
    // The label and fraction are wrapped into an AiAccessState and read back through it below.
    val state = AiAccessState(status, fraction)
    val recoveryLinked = json.optBoolean("recovery_linked")
    val upgradeMultiplier = json.optInt("upgrade_multiplier", 1)
    // The colors are read here, in composable scope, because MaterialTheme.colorScheme cannot be
    // read inside the Canvas draw lambda.
    val primary = MaterialTheme.colorScheme.primary
    val track = MaterialTheme.colorScheme.surfaceVariant
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.ai_access_status), style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(8.dp)); Text(state.label)
            Spacer(Modifier.height(10.dp))
            // The bar is drawn only when state.fraction is non-null, and the lambda's fraction
            // shadows the local one.
            state.fraction?.let { fraction ->
                Canvas(Modifier.fillMaxWidth().height(8.dp)) {
                    // The full-width track is drawn first, so the fill painted next sits on top of
                    // it.
                    drawRoundRect(track, cornerRadius = CornerRadius(24f))
                    // The fill width is the canvas width times the fraction. At 0.2 on a 300 px
                    // canvas it is 60 px wide, and at 0 it has zero width, leaving only the track
                    // visible.
                    drawRoundRect(primary.copy(alpha = 0.65f), size = Size(size.width * fraction, size.height), cornerRadius = CornerRadius(24f))
                }
            }
            // The restricted flag adds this text to the card and nothing else.
            if (restricted) { Spacer(Modifier.height(8.dp)); Text(stringResource(R.string.ai_archive_not_saved)) }
            // recovery_linked defaults to false, so this collapsible section appears only when the
            // server sends true.
            if (recoveryLinked) { Spacer(Modifier.height(10.dp)); PrivacyQuestion(stringResource(R.string.ai_standing_by_for_you), stringResource(R.string.ai_standing_by_body)) }
            // upgrade_multiplier defaults to 1, so the section shows only for values of 2 or more,
            // and the number is passed as the format argument of the body string.
            if (upgradeMultiplier > 1) { Spacer(Modifier.height(10.dp)); PrivacyQuestion(stringResource(R.string.upgrade_faster), stringResource(R.string.upgrade_faster_body, upgradeMultiplier)) }
            Spacer(Modifier.height(10.dp)); Text(stringResource(R.string.more_actions_in_poluslovo_plus_body), style = MaterialTheme.typography.bodyMedium)
            // onTap is invoked only from this button; the rest of the card does not react to taps.
            Spacer(Modifier.height(10.dp)); TextButton(onClick = onTap) { Text(stringResource(R.string.poluslovo_title)) }
        }
    }
}

/**
 * Calls refresh once each time the hosting lifecycle enters STARTED, for example on first display
 * and again after the app returns from the background.
 */
@Composable
fun RefreshAiAccess(refresh: () -> Unit) {
    // Keying LaunchedEffect on this lifecycle restarts the effect only if the composition moves to
    // a different lifecycle owner.
    val owner = LocalLifecycleOwner.current.lifecycle
    // rememberUpdatedState lets the running effect always call the newest lambda passed in,
    // without restarting the effect when the caller recomposes with a new lambda instance.
    val latestRefresh by rememberUpdatedState(refresh)
    LaunchedEffect(owner) {
        // repeatOnLifecycle launches the block on each move to STARTED and cancels it when the
        // lifecycle drops below STARTED. It then suspends until the lifecycle is destroyed, so the
        // block runs again on every later start.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            latestRefresh()
        }
    }
}

/**
 * Data settings with two switches backed by SharedPreferences, a fixed informational switch, and
 * an archive-clearing button that opens a confirm dialog. saveImeUnavailable controls whether the
 * fixed switch and the clear button are active.
 */
@Composable
fun PoluslovoDataSettings(saveImeUnavailable: Boolean) {
    val context = LocalContext.current
    // The initial value is read from preferences once and kept by remember. A change made
    // elsewhere is not shown until this composable leaves and re-enters composition. The same
    // file, key and default true are read by enabled() below.
    var aiArchive by remember {
        mutableStateOf(context.getSharedPreferences("poluslovo_privacy", Context.MODE_PRIVATE).getBoolean("ai_archive_90d_v1", true))
    }
    // Reads the diagnostics flag from its own preferences file, defaulting to on when the key has
    // never been written.
    var diagnostics by remember {
        mutableStateOf(context.getSharedPreferences("poluslovo_diagnostics", Context.MODE_PRIVATE).getBoolean("enabled_v1", true))
    }
    // Dialog visibility is local UI state and is reset to false when the composable is recreated.
    var showClearDialog by remember { mutableStateOf(false) }
    Card { Column(Modifier.padding(16.dp)) {
        // The switch updates the local state first, so the UI flips at once, and then hands the
        // new value to PoluslovoPrivacy.setAiArchiveConsent to persist it.
        SwitchLine(aiArchive, false, R.string.save_history_title, R.string.save_history_body) {
            aiArchive = it; PoluslovoPrivacy.setAiArchiveConsent(context, it)
        }
    } }
    Card { Column(Modifier.padding(16.dp)) {
        // Same pattern as the archive switch: local state first, then
        // PoluslovoDiagnostics.setEnabled with the new value.
        SwitchLine(diagnostics, false, R.string.send_errors_title, R.string.send_errors_body) {
            diagnostics = it; PoluslovoDiagnostics.setEnabled(context, it)
        }
        PrivacyQuestion(stringResource(R.string.errors_exclude_text_title), stringResource(R.string.errors_exclude_text_body))
        HorizontalDivider(Modifier.padding(vertical = 8.dp))
        // This switch is always passed true as its value and has no change handler.
        // saveImeUnavailable is passed as its second argument.
        SwitchLine(true, saveImeUnavailable, R.string.store_text_locally_title, R.string.store_text_locally_body)
        Spacer(Modifier.height(8.dp))
        // The button is enabled only when saveImeUnavailable is true, and it only opens the
        // dialog. Nothing is cleared until the dialog is confirmed.
        OutlinedButton(
            onClick = { showClearDialog = true },
            enabled = saveImeUnavailable,
            modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp)
        ) { Text(stringResource(R.string.clear_my_archive)) }
        // Confirming calls PoluslovoPrivacy.purgeAiArchive and then
        // AiReviewStore(context).clearAll, in that order, before closing the dialog. Cancel, a tap
        // outside and back all just close it without clearing.
        if (showClearDialog) AlertDialog(
            onDismissRequest = { showClearDialog = false },
            dismissButton = { OutlinedButton(onClick = { showClearDialog = false }) { Text(stringResource(R.string.cancel)) } },
            confirmButton = { Button(onClick = {
                PoluslovoPrivacy.purgeAiArchive(context); AiReviewStore(context).clearAll()
                showClearDialog = false
            }) { Text(stringResource(R.string.clear_my_archive)) } },
            title = { Text(stringResource(R.string.clear_my_archive)) },
            text = { Text(stringResource(R.string.clear_archive_body)) }
        )
    } }
}

/**
 * Collapsible question-and-answer row: tapping the header toggles whether the answer text is shown
 * below it.
 */
@Composable
fun PrivacyQuestion(question: String, answer: String) {
    // Each call site keeps its own open flag, starting collapsed, so rows expand independently of
    // one another.
    var open by remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // clickable is applied before padding, so the vertical padding is part of the tap area and
        // the ripple.
        Row(
            Modifier.fillMaxWidth().clickable { open = !open }.padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the question all the width the icon does not need, keeping the icon
            // at the row's end.
            Text(question, style = MaterialTheme.typography.titleSmall, modifier = Modifier.weight(1f))
            // The icon and its content description both switch with the open flag, so
            // accessibility services announce the action that a tap will perform.
            Icon(
                if (open) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                contentDescription = if (open) "\u0421\u0432\u0435\u0440\u043d\u0443\u0442\u044c \u043e\u0442\u0432\u0435\u0442" else "\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442"
            )
        }
        // The answer is removed from composition entirely while the row is collapsed.
        if (open) Text(
            answer,
            modifier = Modifier.padding(bottom = 12.dp),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Reads the same preference file, key and default true as the archive switch in
 * PoluslovoDataSettings, so both agree even before the switch has ever been saved.
 */
fun enabled(context: Context): Boolean =
    context.getSharedPreferences("poluslovo_privacy", Context.MODE_PRIVATE).getBoolean("ai_archive_90d_v1", true)

/**
 * Chooses a message by code first; status is consulted only when the code matches no arm. For
 * example, userMessage(503, "rate_limit") returns the rate_limit text, while userMessage(500, "")
 * reaches the final fallback. Several codes share one text, for example busy and provider_busy, or
 * session_expired, account_required and unauthorized.
 */
fun userMessage(status: Int, code: String): String = when (code) {
    "ocr_job_missing" -> "\u0421\u043d\u0438\u043c\u043e\u043a \u0431\u043e\u043b\u044c\u0448\u0435 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u0414\u043e\u0431\u0430\u0432\u044c\u0442\u0435 \u0435\u0433\u043e \u0441\u043d\u043e\u0432\u0430."
    "rate_limit" -> "\u0421\u043b\u0438\u0448\u043a\u043e\u043c \u0447\u0430\u0441\u0442\u044b\u0435 \u0437\u0430\u043f\u0440\u043e\u0441\u044b. \u041f\u043e\u0434\u043e\u0436\u0434\u0438\u0442\u0435 \u043d\u0435\u043c\u043d\u043e\u0433\u043e \u0438 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435."
    "context_too_long" -> "\u0412\u044b\u0431\u0440\u0430\u043d\u043d\u044b\u0439 \u0442\u0435\u043a\u0441\u0442 \u0441\u043b\u0438\u0448\u043a\u043e\u043c \u0434\u043b\u0438\u043d\u043d\u044b\u0439. \u0423\u0431\u0435\u0440\u0438\u0442\u0435 \u0447\u0430\u0441\u0442\u044c \u0444\u0440\u0430\u0433\u043c\u0435\u043d\u0442\u043e\u0432."
    "model_unavailable" -> "\u0421\u0435\u0440\u0432\u0438\u0441 \u0433\u0435\u043d\u0435\u0440\u0430\u0446\u0438\u0438 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0437\u0436\u0435."
    "request_already_processed" -> "\u042d\u0442\u043e\u0442 \u0437\u0430\u043f\u0440\u043e\u0441 \u0443\u0436\u0435 \u0432\u044b\u043f\u043e\u043b\u043d\u0435\u043d. \u041d\u0430\u0436\u043c\u0438\u0442\u0435 \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437, \u0447\u0442\u043e\u0431\u044b \u043f\u043e\u043b\u0443\u0447\u0438\u0442\u044c \u043d\u043e\u0432\u044b\u0439 \u0432\u0430\u0440\u0438\u0430\u043d\u0442."
    "timeout" -> "\u041c\u043e\u0434\u0435\u043b\u044c \u043d\u0435 \u043e\u0442\u0432\u0435\u0442\u0438\u043b\u0430 \u0432\u043e\u0432\u0440\u0435\u043c\u044f. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437."
    "image_too_large" -> "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u0441\u043d\u0438\u043c\u043e\u043a. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0434\u0440\u0443\u0433\u043e\u0439 \u0438\u043b\u0438 \u0443\u043c\u0435\u043d\u044c\u0448\u0438\u0442\u0435 \u0435\u0433\u043e."
    "model_removed" -> "\u0421\u0435\u0440\u0432\u0438\u0441 \u0433\u0435\u043d\u0435\u0440\u0430\u0446\u0438\u0438 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0437\u0436\u0435."
    "invalid_image" -> "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u0441\u043d\u0438\u043c\u043e\u043a. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0434\u0440\u0443\u0433\u043e\u0439 \u0438\u043b\u0438 \u0443\u043c\u0435\u043d\u044c\u0448\u0438\u0442\u0435 \u0435\u0433\u043e."
    "budget_exceeded" -> "\u0413\u0435\u043d\u0435\u0440\u0430\u0446\u0438\u044f \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043e\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u0430: \u0434\u043e\u0441\u0442\u0438\u0433\u043d\u0443\u0442 \u043b\u0438\u043c\u0438\u0442 \u0440\u0430\u0441\u0445\u043e\u0434\u043e\u0432 \u0441\u0435\u0440\u0432\u0435\u0440\u0430."
    "in_progress" -> "\u042d\u0442\u043e\u0442 \u0437\u0430\u043f\u0440\u043e\u0441 \u0435\u0449\u0451 \u0432\u044b\u043f\u043e\u043b\u043d\u044f\u0435\u0442\u0441\u044f. \u041f\u043e\u0434\u043e\u0436\u0434\u0438\u0442\u0435 \u043d\u0435\u043c\u043d\u043e\u0433\u043e \u0438 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435."
    "provider_busy" -> "\u0421\u0435\u0440\u0432\u0438\u0441 \u0441\u0435\u0439\u0447\u0430\u0441 \u0437\u0430\u043d\u044f\u0442. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0437\u0430\u043f\u0440\u043e\u0441 \u0447\u0435\u0440\u0435\u0437 \u043d\u0435\u0441\u043a\u043e\u043b\u044c\u043a\u043e \u0441\u0435\u043a\u0443\u043d\u0434."
    "busy" -> "\u0421\u0435\u0440\u0432\u0438\u0441 \u0441\u0435\u0439\u0447\u0430\u0441 \u0437\u0430\u043d\u044f\u0442. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0437\u0430\u043f\u0440\u043e\u0441 \u0447\u0435\u0440\u0435\u0437 \u043d\u0435\u0441\u043a\u043e\u043b\u044c\u043a\u043e \u0441\u0435\u043a\u0443\u043d\u0434."
    "session_expired" -> "\u0413\u043e\u0441\u0442\u0435\u0432\u0430\u044f \u0441\u0435\u0441\u0441\u0438\u044f \u043d\u0435 \u0434\u0435\u0439\u0441\u0442\u0432\u0443\u0435\u0442. \u041e\u0442\u043a\u0440\u043e\u0439\u0442\u0435 \u0440\u0430\u0437\u0434\u0435\u043b \u00ab\u0410\u043a\u043a\u0430\u0443\u043d\u0442 \u0438 \u0434\u043e\u0441\u0442\u0443\u043f\u00bb."
    "invalid_model_response" -> "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u043e\u0434\u0433\u043e\u0442\u043e\u0432\u0438\u0442\u044c \u0432\u0430\u0440\u0438\u0430\u043d\u0442\u044b. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437."
    "account_required" -> "\u0413\u043e\u0441\u0442\u0435\u0432\u0430\u044f \u0441\u0435\u0441\u0441\u0438\u044f \u043d\u0435 \u0434\u0435\u0439\u0441\u0442\u0432\u0443\u0435\u0442. \u041e\u0442\u043a\u0440\u043e\u0439\u0442\u0435 \u0440\u0430\u0437\u0434\u0435\u043b \u00ab\u0410\u043a\u043a\u0430\u0443\u043d\u0442 \u0438 \u0434\u043e\u0441\u0442\u0443\u043f\u00bb."
    "request_conflict" -> "\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a \u0438\u0437\u043c\u0435\u043d\u0438\u043b\u0441\u044f. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u0434\u043b\u044f \u043e\u0431\u043d\u043e\u0432\u043b\u0451\u043d\u043d\u043e\u0433\u043e \u0442\u0435\u043a\u0441\u0442\u0430."
    "unauthorized" -> "\u0413\u043e\u0441\u0442\u0435\u0432\u0430\u044f \u0441\u0435\u0441\u0441\u0438\u044f \u043d\u0435 \u0434\u0435\u0439\u0441\u0442\u0432\u0443\u0435\u0442. \u041e\u0442\u043a\u0440\u043e\u0439\u0442\u0435 \u0440\u0430\u0437\u0434\u0435\u043b \u00ab\u0410\u043a\u043a\u0430\u0443\u043d\u0442 \u0438 \u0434\u043e\u0441\u0442\u0443\u043f\u00bb."
    "plan_limit" -> "\u041d\u0435\u0434\u0435\u043b\u044c\u043d\u044b\u0439 \u043b\u0438\u043c\u0438\u0442 AI-\u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0439 \u0437\u0430\u043a\u043e\u043d\u0447\u0438\u043b\u0441\u044f. \u0414\u0430\u0442\u0430 \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u044f \u2014 \u0432 \u0440\u0430\u0437\u0434\u0435\u043b\u0435 \u00ab\u0410\u043a\u043a\u0430\u0443\u043d\u0442 \u0438 \u0434\u043e\u0441\u0442\u0443\u043f\u00bb."
    "ocr_unavailable" -> "\u0427\u0442\u0435\u043d\u0438\u0435 \u0441\u043d\u0438\u043c\u043a\u043e\u0432 \u043f\u043e\u043a\u0430 \u043d\u0435 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u043e."
    "upstream_error" -> "\u0421\u0435\u0440\u0432\u0438\u0441 \u0433\u0435\u043d\u0435\u0440\u0430\u0446\u0438\u0438 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0437\u0436\u0435."
    "image_no_text" -> "\u041d\u0430 \u0441\u043d\u0438\u043c\u043a\u0435 \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d \u0442\u0435\u043a\u0441\u0442 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0439. \u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0434\u0440\u0443\u0433\u043e\u0439 \u0441\u043d\u0438\u043c\u043e\u043a."
    "session_exists" -> "\u0413\u043e\u0441\u0442\u0435\u0432\u0430\u044f \u0441\u0435\u0441\u0441\u0438\u044f \u0443\u0436\u0435 \u0441\u043e\u0437\u0434\u0430\u043d\u0430 \u043d\u0430 \u044d\u0442\u043e\u043c \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0435. \u041e\u0431\u043d\u043e\u0432\u0438\u0442\u0435 \u044d\u043a\u0440\u0430\u043d \u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0430."
    "invalid_request" -> "\u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0434\u043b\u0438\u043d\u0443 \u0442\u0435\u043a\u0441\u0442\u0430 \u0438 \u0438\u043d\u0441\u0442\u0440\u0443\u043a\u0446\u0438\u044e."
    // Unknown codes fall back to a message chosen by HTTP status.
    else -> when (status) {
        // This arm is reached only for unmatched codes, so a 401 with code unauthorized returns
        // the earlier arm's text instead of this one.
        401 -> "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0432\u0435\u0440\u0438\u0442\u044c \u0433\u043e\u0441\u0442\u0435\u0432\u0443\u044e \u0441\u0435\u0441\u0441\u0438\u044e. \u041e\u0442\u043a\u0440\u043e\u0439\u0442\u0435 \u0440\u0430\u0437\u0434\u0435\u043b \u00ab\u0410\u043a\u043a\u0430\u0443\u043d\u0442 \u0438 \u0434\u043e\u0441\u0442\u0443\u043f\u00bb."
        // Same text as the invalid_request arm, so a 422 with an unknown code reads the same as
        // that code.
        422 -> "\u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0434\u043b\u0438\u043d\u0443 \u0442\u0435\u043a\u0441\u0442\u0430 \u0438 \u0438\u043d\u0441\u0442\u0440\u0443\u043a\u0446\u0438\u044e."
        429 -> "\u0421\u0435\u0440\u0432\u0438\u0441 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043e\u0433\u0440\u0430\u043d\u0438\u0447\u0438\u043b \u0437\u0430\u043f\u0440\u043e\u0441. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0443\u0442\u044c \u043f\u043e\u0437\u0436\u0435."
        // Same text as the invalid_model_response arm.
        502 -> "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u043e\u0434\u0433\u043e\u0442\u043e\u0432\u0438\u0442\u044c \u0432\u0430\u0440\u0438\u0430\u043d\u0442\u044b. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437."
        // Reached only when the code matched no arm, so a 503 carrying a known code such as busy
        // shows that code's text instead.
        503 -> "\u0421\u0435\u0440\u0432\u0438\u0441 \u0433\u0435\u043d\u0435\u0440\u0430\u0446\u0438\u0438 \u0441\u0435\u0439\u0447\u0430\u0441 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0437\u0436\u0435."
        // A 504 with code timeout returns the timeout arm's text, not this one.
        504 -> "\u0413\u0435\u043d\u0435\u0440\u0430\u0446\u0438\u044f \u0437\u0430\u043d\u044f\u043b\u0430 \u0441\u043b\u0438\u0448\u043a\u043e\u043c \u043c\u043d\u043e\u0433\u043e \u0432\u0440\u0435\u043c\u0435\u043d\u0438. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0437\u0430\u043f\u0440\u043e\u0441."
        else -> "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u0432\u044f\u0437\u0430\u0442\u044c\u0441\u044f \u0441 \u0441\u0435\u0440\u0432\u0438\u0441\u043e\u043c. \u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435 \u0438 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435."
    }
}
}
