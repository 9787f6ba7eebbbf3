/*
 * Shows the shared preset screen content in mode 0 and passes this activity to that content.
 */
package ru.fenlenex.keyboard

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class PoluslovoPresetActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { PoluslovoPresetContent(mode = 0, activity = this) }
    }
}
