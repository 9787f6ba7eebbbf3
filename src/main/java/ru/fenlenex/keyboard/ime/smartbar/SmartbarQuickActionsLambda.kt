package ru.fenlenex.keyboard.ime.smartbar

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import ru.fenlenex.keyboard.ime.keyboard.FlorisImeSizing
import ru.fenlenex.keyboard.ime.smartbar.quickaction.QuickActionsRow

// Quick actions row of smartbar height on the given background color.
internal fun quickActionsRowContent(
    backgroundColor: Color,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    QuickActionsRow(
        Modifier.fillMaxWidth()
            .height(FlorisImeSizing.smartbarHeight)
            .background(backgroundColor, RectangleShape),
    )
}
