package ru.fenlenex.keyboard.ime.nlp.latin;

import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

import ru.fenlenex.keyboard.ime.popup.PopupUiKt$$ExternalSyntheticLambda2;
import ru.fenlenex.keyboard.ime.theme.FlorisImeUi;

public final class WordCasing {
    /**
     * Matches when the text ends in one of these words, in any case, which must start the text or
     * follow whitespace or a comma.
     */
    public static final Regex nameContext = new Regex(
            "(?:^|[\\s,])(?:зовут|имя|здравствуйте|уважаемый|уважаемая)\\s*$", RegexOption.IGNORE_CASE);
    public final Map entries;

    public WordCasing(Sequence<String> sequence) {
        entries = MapsKt.toMap((Sequence) SequencesKt.mapNotNull(sequence, new PopupUiKt$$ExternalSyntheticLambda2(23)));
    }

    public final String apply(String word, String contextBefore) {
        // Keys are normalized words; each Pair holds the stored casing and whether it needs a name
        // context.
        Pair pair = (Pair) entries.get(FlorisImeUi.Companion._access$normalize(word));
        if (pair == null) {
            return word;
        }
        String storedCasing = (String) pair.getFirst();
        boolean requiresNameContext = (Boolean) pair.getSecond();
        // Words typed fully in upper case are left untouched
        if (word.length() > 1) {
            int i = 0;
            while (true) {
                if (i >= word.length()) {
                    return word;
                }
                if (!Character.isUpperCase(word.charAt(i))) {
                    break;
                }
                i++;
            }
        }
        // Context-bound entries apply only to a word starting lower-case whose trimmed preceding
        // text matches nameContext, as with "зовут " before it.
        if (requiresNameContext && !Character.isUpperCase(StringsKt.first(word))) {
            String trimmed = StringsKt.trimEnd(contextBefore).toString();
            if (!nameContext.containsMatchIn(trimmed)) {
                return word;
            }
        }
        return storedCasing;
    }

    /**
     * Gives a suggestion the case the user typed: capitals throughout for a word typed in
     * capitals, a capital first letter for one typed with it. Otherwise the suggestion keeps its
     * own casing, so a name stays capitalised.
     */
    public static String matchTypedCase(String typed, String word) {
        if (typed.length() > 1 && typed.equals(typed.toUpperCase(Locale.ROOT)) && !typed.equals(typed.toLowerCase(Locale.ROOT))) {
            return word.toUpperCase(Locale.ROOT);
        }
        if (!typed.isEmpty() && Character.isUpperCase(typed.charAt(0)) && !word.isEmpty()) {
            return Character.toUpperCase(word.charAt(0)) + word.substring(1);
        }
        return word;
    }
}
