/*
 * Chooses whether spelling follows the system's languages or the keyboard subtypes.
 */
package ru.fenlenex.keyboard.ime.nlp;

public enum SpellingLanguageMode {
    USE_SYSTEM_LANGUAGES, USE_KEYBOARD_SUBTYPES;
}
