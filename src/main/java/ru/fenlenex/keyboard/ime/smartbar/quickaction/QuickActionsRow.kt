package ru.fenlenex.keyboard.ime.smartbar.quickaction

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The smartbar's row of quick actions; it comes with the smartbar issue, and shows nothing yet. */
@Composable
fun QuickActionsRow(modifier: Modifier = Modifier) = Unit
