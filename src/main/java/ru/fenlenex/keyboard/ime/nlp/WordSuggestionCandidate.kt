package ru.fenlenex.keyboard.ime.nlp

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A word shown in the suggestion row. Only an autocorrection of the typed word may be committed
 * by itself, and only a word of the user's own may be taken out of the suggestions.
 */
class WordSuggestionCandidate(
    private val text: CharSequence,
    val confidence: Double = 0.0,
    private val isEligibleForAutoCommit: Boolean = false,
    private val sourceProvider: SuggestionProvider? = null,
    private val isEligibleForUserRemoval: Boolean = false,
) : SuggestionCandidate {
    override fun getText() = text

    override fun getSecondaryText(): CharSequence? = null

    override fun getIcon(): ImageVector? = null

    override fun isEligibleForAutoCommit() = isEligibleForAutoCommit

    override fun isEligibleForUserRemoval() = isEligibleForUserRemoval

    override fun getSourceProvider() = sourceProvider
}
