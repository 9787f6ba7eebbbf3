package ru.fenlenex.keyboard.app.setup;

/**
 * The pages refer to these constants directly. Renaming or removing one breaks the page lists, and
 * inserting one mid-list shifts later ordinals.
 */
public enum TutorialAction {
    WORD, WORD_ALT, WORD_OTHER, SPACE, SYMBOLS, LANGUAGE, EMOJI, CURSOR, CLIPBOARD, CLIP, CLIP_MENU, SELECT, REPLY, ENHANCE, MIC, TRANSLATE, TRANSLATE_EN, PRESETS, PRESET_SHORT, VARIANT, INSERT
}
