/*
 * Shows the shared preset screen content in mode 2 and passes this activity to that content.
 */
package ru.fenlenex.keyboard

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class PoluslovoPrivacyActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { PoluslovoPresetContent(mode = 2, activity = this) }
    }
}
