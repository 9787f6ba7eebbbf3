/*
 * One shared, fixed list of key codes that popup handling treats as exceptions, holding the raw
 * code -213 alongside named constants.
 */
package ru.fenlenex.keyboard.ime.popup;

import java.util.List;

import kotlin.collections.CollectionsKt;

import ru.fenlenex.keyboard.ime.text.keyboard.KeyCode;

public abstract class PopupUiControllerKt {

    public static final List ExceptionsForKeyCodes = CollectionsKt.listOf(new Integer[]{KeyCode.ENTER, KeyCode.LANGUAGE_SWITCH,
            KeyCode.VIEW_CHARACTERS, KeyCode.VIEW_SYMBOLS, -213, KeyCode.IME_UI_MODE_MEDIA, KeyCode.IME_UI_MODE_CLIPBOARD});
}
