/*
 * Shows one confirmation dialog and, on confirm, launches the system RECORD_AUDIO request. The
 * activity finishes on every outcome (grant, denial, dismissal or Cancel), so it works as a
 * one-shot prompt.
 */
package ru.fenlenex.keyboard

import android.Manifest
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import ru.fenlenex.keyboard.app.AppTheme
import ru.fenlenex.keyboard.app.FlorisAppTheme

/**
 * Asks the user for microphone access for voice input.
 */
class PoluslovoVoicePermissionActivity : ComponentActivity() {
    /**
     * The launcher is a field initializer because registerForActivityResult must run before the
     * activity is STARTED. Its callback ignores the result.
     */
    val permission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The AUTO theme is fixed here instead of being read from the settings theme
            // preference.
            FlorisAppTheme(AppTheme.AUTO) {
                AlertDialog(
                    onDismissRequest = { finish() },
                    title = { Text("Голосовой ввод") },
                    text = { Text("Разрешить использование микрофона для распознавания речи клавиатурой Poluslovo?") },
                    confirmButton = {
                        TextButton(onClick = { permission.launch(Manifest.permission.RECORD_AUDIO) }) {
                            Text("Продолжить")
                        }
                    },
                    dismissButton = { TextButton(onClick = ::finish) { Text("Отмена") } },
                )
            }
        }
    }
}
