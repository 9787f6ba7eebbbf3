package androidx.compose.foundation

import android.Manifest
import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TimePickerSyntheticLambda11
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import ru.fenlenex.keyboard.PoluslovoPrivacyActivityKtExternalSyntheticLambda1
import ru.fenlenex.keyboard.PoluslovoPrivacyActivityKtExternalSyntheticLambda5
import ru.fenlenex.keyboard.PoluslovoVoicePermissionActivity
import ru.fenlenex.keyboard.R
import ru.fenlenex.keyboard.SwitchLine

/**
 * App lambdas that the shrunk build keeps under this name; `$r8$classId` picks the body. Class 14
 * is the body of the page "Контекст и приватность" (PoluslovoLambda 2): the questions about what
 * the AI sees, the consent to keep the AI history, and the diagnostics card. Class 15 is the body
 * of the page "Голос → сообщение" (PoluslovoLambda 3), which asks for the microphone. Class 16 is
 * a devtools row.
 */
class `IndicationKt$$ExternalSyntheticLambda1`(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any?,
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) = composeLowered(composer) {
        when (`$r8$classId`) {
            14 -> Privacy()
            15 -> Voice(`f$0` as PoluslovoVoicePermissionActivity)
            // The devtools' row of an inline autofill suggestion (PoluslovoPrivacyActivityKt…Lambda11
            // id 2). The keyboard asks the system for none, so this row shows what it is given.
            else -> Text(`f$0`.toString())
        }
    }

    @Composable
    private fun Privacy() {
        val context = LocalContext.current
        // The same files, keys and defaults as ImePerformance.enabled() and PoluslovoDiagnostics.
        val archive = remember {
            mutableStateOf(context.getSharedPreferences("poluslovo_privacy", Context.MODE_PRIVATE).getBoolean("ai_archive_90d_v1", true))
        }
        val diagnostics = remember {
            mutableStateOf(context.getSharedPreferences("poluslovo_diagnostics", Context.MODE_PRIVATE).getBoolean("enabled_v1", true))
        }
        val cleared = remember { mutableStateOf(false) }
        Text("Что AI получает от клавиатуры и что остаётся на телефоне.")
        for ((question, answer) in QUESTIONS) {
            composableOf<@Composable () -> Unit>(PoluslovoPrivacyActivityKtExternalSyntheticLambda1(0, 0, question, answer))()
        }
        @Suppress("UNCHECKED_CAST")
        SwitchLine(
            archive.value, false, R.string.save_history_title, R.string.save_history_body,
            PoluslovoPrivacyActivityKtExternalSyntheticLambda5(context, archive, 0) as (Boolean) -> Unit,
        )
        Card(Modifier.fillMaxWidth(), content = composableOf(TimePickerSyntheticLambda11(context, diagnostics, diagnostics.value, cleared, 1)))
    }

    @Composable
    private fun Voice(activity: PoluslovoVoicePermissionActivity) {
        Text("Продиктуйте сообщение: клавиатура запишет его текстом, а AI поможет поправить.")
        Button(onClick = { activity.permission.launch(Manifest.permission.RECORD_AUDIO) }) { Text("Разрешить микрофон") }
    }

    private companion object {
        val QUESTIONS = listOf(
            "Что видит AI?" to "Только текст, который вы сами отправили действием: сообщение в поле или выделенный фрагмент.",
            "Читает ли клавиатура мою переписку?" to "Нет. Без вашего действия набранный текст никуда не отправляется.",
            "Где хранятся запросы?" to "Если хранение истории включено, запросы и ответы хранятся на сервере 90 дней, иначе удаляются после ответа.",
        )
    }
}
