package ru.fenlenex.keyboard.ime.nlp

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A word shown in the suggestion row. Only an autocorrection of the typed word may be committed
 * by itself.
 */
class WordSuggestionCandidate(
    private val text: CharSequence,
    val confidence: Double = 0.0,
    private val isEligibleForAutoCommit: Boolean = false,
    private val sourceProvider: SuggestionProvider? = null,
) : SuggestionCandidate {
    override fun getText() = text

    override fun getSecondaryText(): CharSequence? = null

    override fun getIcon(): ImageVector? = null

    override fun isEligibleForAutoCommit() = isEligibleForAutoCommit

    override fun isEligibleForUserRemoval() = false

    override fun getSourceProvider() = sourceProvider
}
