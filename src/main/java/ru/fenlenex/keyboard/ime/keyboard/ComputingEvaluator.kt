package ru.fenlenex.keyboard.ime.keyboard

/**
 * What the smartbar's buttons need to know of the keyboard to draw themselves: whether the modes
 * they switch are on. A new value is computed when any of these changes, so the buttons follow.
 */
data class ComputingEvaluator(
    val isSmartbarEnabled: Boolean,
    val isIncognitoMode: Boolean,
    val isOverflowPanelVisible: Boolean,
)
