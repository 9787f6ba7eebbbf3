package ru.fenlenex.keyboard.ime.clipboard

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * An action of a clipboard item's popup, in the lowered form that its restart lambda
 * (SnyggUiLambda15 kind 9) calls. The clipboard panel is a later part; until it comes, this draws
 * nothing.
 */
@Suppress("UNUSED_PARAMETER")
fun PopupAction(
    icon: ImageVector,
    text: String,
    modifier: Modifier,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
) {
}
