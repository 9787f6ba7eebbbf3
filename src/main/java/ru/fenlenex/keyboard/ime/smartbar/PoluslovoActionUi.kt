package ru.fenlenex.keyboard.ime.smartbar

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.mutableIntStateOf

/** The pages of the AI settings that the action row opens over the keyboard. */
enum class PoluslovoControlTab { Presets }

/** What the AI action row shares with the rest of the keyboard. */
object PoluslovoActionUi {
    /** Bumped when the row's open menu and preset page should close: a result or error is dismissed. */
    val mutableDismissEpoch = mutableIntStateOf(0)

    /**
     * Opens the page of [tab] in the app, from the keyboard's window, which is not an activity. The
     * page is named as the manifest declares it: its class comes into the build with the Poluslovo
     * pages.
     */
    fun openOverlay(context: Context, tab: PoluslovoControlTab) {
        val page = when (tab) {
            PoluslovoControlTab.Presets -> "ru.fenlenex.keyboard.PoluslovoPresetActivity"
        }
        context.startActivity(Intent().setClassName(context, page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
