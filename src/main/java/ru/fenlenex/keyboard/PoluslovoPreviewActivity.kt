/*
 * Shows the shared preset screen content in mode 1 and passes this activity to that content.
 */
package ru.fenlenex.keyboard

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class PoluslovoPreviewActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { PoluslovoPresetContent(mode = 1, activity = this) }
    }
}
