package ru.fenlenex.keyboard.ime.nlp;

import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * A candidate with its text, optional secondary text and icon, tied to the provider that produced
 * it.
 */
public interface SuggestionCandidate {
    SuggestionProvider getSourceProvider();
    CharSequence getText();
    CharSequence getSecondaryText();
    ImageVector getIcon();
    /** Returns whether the suggestion may be auto-committed. */
    boolean isEligibleForAutoCommit();
    /** Returns whether the user may remove this candidate. */
    boolean isEligibleForUserRemoval();
}
