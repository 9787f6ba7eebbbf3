package ru.fenlenex.keyboard.ime.popup;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class PopupUiControllerKt {

    /**
     * Seven key codes held as boxed Integer values, so membership tests compare them with equals.
     */
    public static final List ExceptionsForKeyCodes = CollectionsKt.listOf(new Integer[]{10, -227, -211, -212, -213, -9710, -9701});
}
