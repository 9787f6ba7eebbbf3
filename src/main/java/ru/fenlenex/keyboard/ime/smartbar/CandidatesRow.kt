package ru.fenlenex.keyboard.ime.smartbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The smartbar's row of suggestions; it comes with the smartbar issue, and shows nothing yet. */
@Composable
fun CandidatesRow(modifier: Modifier = Modifier) = Unit
