package ru.fenlenex.keyboard

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.fennetec.lib.compose.composableOf

/**
 * The Poluslovo pages that the small activities show: 0 presets, 1 preview, 2 privacy, 3 voice.
 * Each is a body of PoluslovoLambda, which takes the activity of its page.
 */
@Composable
fun PoluslovoPresetContent(mode: Int, activity: ComponentActivity) {
    composableOf<@Composable () -> Unit>(remember(mode, activity) { PoluslovoLambda(mode, activity) })()
}
