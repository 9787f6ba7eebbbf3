package ru.fenlenex.keyboard.ime.smartbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The smartbar's second row; it comes with the smartbar issue, and shows nothing yet. */
@Composable
fun SmartbarSecondaryRow(modifier: Modifier = Modifier) = Unit
