/*
 * Value object for one tutorial page: a title, a description and an ordered list of actions.
 * Equality, hashing and the text form all use exactly these three fields.
 */
package ru.fenlenex.keyboard.app.setup;

import androidx.collection.IntIntPair$$ExternalSyntheticOutline0;

import java.util.List;

import ru.fenlenex.keyboard.app.Routes$$ExternalSyntheticOutline0;

public final class TutorialPage {
    public final String description;
    public final List<TutorialAction> actions;
    public final String title;

    /**
     * Stores the given list reference without copying it and checks nothing for null.
     */
    public TutorialPage(String title, String description, List actions) {
        this.title = title;
        this.description = description;
        this.actions = actions;
    }

    public final boolean equals(Object obj) {
        // The same reference is equal at once, and null or any other type is unequal. Otherwise
        // title, description and actions must each match by equals.
        if (this != obj) {
            if (obj instanceof TutorialPage) {
                TutorialPage page = (TutorialPage) obj;
                if (!title.equals(page.title) || !description.equals(page.description) || !actions.equals(page.actions)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // The title hash times 31 is combined with the description, and the actions hash is then
        // added. Pages that are equal therefore hash the same.
        int partialHash = IntIntPair$$ExternalSyntheticOutline0.m(this.title.hashCode() * 31, 31, description);
        return this.actions.hashCode() + partialHash;
    }

    public final String toString() {
        String title = this.title;
        String description = this.description;
        List actions = this.actions;
        // For example, the first page prints as "TutorialPage(title=…, description=…,
        // actions=[WORD])".
        StringBuilder m = Routes$$ExternalSyntheticOutline0.m("TutorialPage(title=", title, ", description=", description, ", actions=");
        m.append(actions);
        m.append(")");
        return m.toString();
    }
}
