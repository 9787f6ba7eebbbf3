package ru.fenlenex.keyboard.app.setup;

/**
 * The pages refer to these constants directly. Renaming or removing one breaks the page lists, and
 * inserting one mid-list shifts later ordinals.
 */
public enum TutorialAction {
    WORD, WORD_ALT, WORD_OTHER, SPACE, SYMBOLS, LANGUAGE, EMOJI, CURSOR, CLIPBOARD, CLIP, CLIP_MENU, SELECT, REPLY, ENHANCE, MIC, TRANSLATE, TRANSLATE_EN, PRESETS, PRESET_SHORT, VARIANT, INSERT,
    // Keys and buttons of the demo keyboard that the pages do not list.
    CLOSE_POLUSLOVO, SEND_DEMO, HISTORY, PIN, AI_POLUSLOVO, SHIFT, BACKSPACE, MODE, ENTER
}
