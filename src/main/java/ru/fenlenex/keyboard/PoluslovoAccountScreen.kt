package ru.fenlenex.keyboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import dev.garroren.compose.tooltip.collectAiAccessRevision
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.snygg.ui.SnyggUiLambda
import org.json.JSONObject

/**
 * The page "Аккаунт и доступ": the AI access card of the loaded account, the status and error
 * lines, and the actions. The activity loads the session and starts the VK button's link; reload,
 * deletion, the start_vk_login extra and the VK ID answer run through the account classes, which
 * take this screen's states (AccountActivityAction, AccountActionFunction,
 * PoluslovoAccountActivityOnCreateSuspend).
 */
@Composable
fun PoluslovoAccountScreen(
    session: JSONObject?,
    isBusy: Boolean,
    authorizationUrl: String?,
    authorizationWebViewReady: Boolean,
    errorMessage: String?,
    onStartAuthorization: () -> Unit,
    onFinishAuthorizationStartup: () -> Unit,
    onCancelAuthorization: () -> Unit,
    onVkAction: () -> Unit,
) {
    val activity = LocalContext.current as PoluslovoAccountActivity
    val profile = remember { mutableStateOf(session) }
    val pending = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(false) }
    val linking = remember { mutableStateOf(false) }
    val status = remember { mutableStateOf<String?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val refreshRequested = remember { mutableStateOf(false) }
    val signedIn = remember { mutableStateOf(session != null) }
    var confirmDelete by remember { mutableStateOf(false) }
    // The activity's own load brings the session in; a loaded account is signed in again after a
    // deletion.
    LaunchedEffect(session) { if (session != null) profile.value = session }
    LaunchedEffect(profile.value) { if (profile.value != null) signedIn.value = true }

    // The card reloads on every return to the screen and after each AI call
    // (PoluslovoAccessChanges); a request that comes while one runs waits for it.
    val requestRefresh = remember { mutableStateOf<() -> Unit>({ refreshRequested.value = true }) }
    ImePerformance.RefreshAiAccess(requestRefresh.value)
    LaunchedEffect(Unit) { collectAiAccessRevision(requestRefresh) }

    val callback = activity.incomingVkCallback
    LaunchedEffect(refreshRequested.value, pending.value, callback) {
        PoluslovoAccountActivityOnCreateSuspend(activity, refreshRequested, pending, loading, error, profile, 0).invoke(this)
    }
    LaunchedEffect(profile.value, pending.value) {
        PoluslovoAccountActivityOnCreateSuspend(activity, profile, pending, loading, error, profile, 1).invoke(this)
    }
    LaunchedEffect(callback, pending.value) {
        PoluslovoAccountActivityOnCreateSuspend(activity, pending, error, status, linking, profile, 2).invoke(this)
    }
    // The VK button's authorisation page opens in the browser, as the start of the extra does
    // (PoluslovoAccountActivityTask 3), not in a view of this screen: the screen then has no
    // authorisation of its own to show, and the answer comes back through onNewIntent.
    LaunchedEffect(authorizationUrl) {
        if (authorizationUrl != null) {
            PoluslovoAccountActivityTask(Result.success(authorizationUrl), linking, pending, activity, error).run()
            onCancelAuthorization()
        }
    }

    val busy = isBusy || pending.value || loading.value || linking.value
    PoluslovoScreen("Аккаунт и доступ", activity::finish) {
        val account = profile.value
        if (account != null) {
            val remaining = account.optInt("actions_remaining")
            val limit = account.optInt("actions_limit", 700)
            val state = AiAccessState("Осталось $remaining из $limit", if (limit > 0) (remaining.toFloat() / limit).coerceIn(0f, 1f) else 0f)
            // As in ImePerformance.PoluslovoAiAccessCard: a missing or unreadable date shows no
            // renewal line.
            val renewal = runCatching {
                DateTimeFormatter.ofPattern("d MMMM, HH:mm", Locale.forLanguageTag("ru"))
                    .withZone(ZoneId.systemDefault()).format(Instant.parse(account.optString("period_ends_at")))
            }.getOrDefault("")
            val content = AiAccessCardContentLambda(
                state, renewal, account.optBoolean("recovery_linked"), account.optInt("upgrade_multiplier", 1),
                onVkAction, !busy, MaterialTheme.colorScheme.surfaceVariant, MaterialTheme.colorScheme.primary,
            )
            Card(Modifier.fillMaxWidth(), content = composableOf<@Composable ColumnScope.() -> Unit>(content))
        }
        if (busy) Text("Загрузка…")
        status.value?.let { Text(it) }
        (error.value ?: errorMessage.takeIf { authorizationUrl == null })?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        OutlinedButton(onClick = AccountActivityAction(pending, loading, error, activity, profile, 1), enabled = !busy) {
            Text("Обновить")
        }
        if (account != null && signedIn.value && !account.optBoolean("recovery_linked")) {
            TextButton(onClick = { confirmDelete = true }, enabled = !busy) { Text("Удалить гостевой аккаунт") }
        }
    }
    if (confirmDelete) {
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            title = composableOf(SnyggUiLambda(15)),
            text = composableOf(SnyggUiLambda(16)),
            confirmButton = {
                TextButton(onClick = {
                    confirmDelete = false
                    AccountActionFunction(activity, pending, status, error, refreshRequested, profile, signedIn)()
                }) { Text("Удалить") }
            },
            dismissButton = { TextButton(onClick = { confirmDelete = false }) { Text("Отмена") } },
        )
    }
}
