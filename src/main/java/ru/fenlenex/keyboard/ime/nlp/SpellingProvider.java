package ru.fenlenex.keyboard.ime.nlp;

import android.view.textservice.SuggestionsInfo;

import java.util.List;

import ru.fenlenex.keyboard.ime.core.Subtype;

/**
 * Spelling providers return one android SuggestionsInfo for each checked word.
 */
public interface SpellingProvider extends NlpProvider {
    SuggestionsInfo spell_EFUPmYY(Subtype subtype, String word,
            List suggestions, int supportedAttributes, boolean sequenceBased,
            NlpManager$spell$1 $completion);
}
