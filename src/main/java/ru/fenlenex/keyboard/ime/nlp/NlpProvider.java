package ru.fenlenex.keyboard.ime.nlp;

import coil3.RealImageLoader$execute$result$1;

import ru.fenlenex.keyboard.ime.core.Subtype;

/**
 * Lifecycle shared by spelling and suggestion providers: create, then preload per subtype.
 */
public interface NlpProvider {
    void create();

    Object preload(Subtype subtype,
            RealImageLoader$execute$result$1 $completion);
}
