/*
 * Holds the fixed, ordered list of six tutorial pages. Each page pairs a Russian title and
 * instruction text with the TutorialAction values that page covers. The static initializer builds
 * the list once, when the class is first initialized, so every reader gets the same list instance.
 */
package ru.fenlenex.keyboard.app.setup;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class KeyboardTutorialDemoKt {
    public static final List<TutorialPage> tutorialPages;

    static {
        // The pages form an ordered sequence, not a set. REPLY and INSERT appear on several pages,
        // and the last page lists INSERT twice: once after the translate steps and once after the
        // presets steps.
        tutorialPages = CollectionsKt.listOf(
                new TutorialPage("Слова и подсказки", "Нажмите нужное слово над клавишами. Оно заменит набранное и добавит пробел.", CollectionsKt.listOf(TutorialAction.WORD)),
                new TutorialPage("Языки, цифры и курсор", "Глобус меняет язык. ?123 открывает символы; пробел оставляет эту раскладку. Удерживайте пробел и ведите палец, чтобы двигать курсор. Эмодзи — на кнопке со смайликом.", CollectionsKt.listOf(new TutorialAction[]{TutorialAction.SYMBOLS, TutorialAction.SPACE, TutorialAction.CURSOR, TutorialAction.LANGUAGE, TutorialAction.EMOJI})),
                new TutorialPage("Буфер и «Что выбрано»", "Нажатие на клип вставляет его. Удержание открывает меню: добавьте сообщение в «Что выбрано», чтобы ответить на него. Выделенный текст добавляется кнопкой буфера.", CollectionsKt.listOf(new TutorialAction[]{TutorialAction.CLIPBOARD, TutorialAction.CLIP_MENU, TutorialAction.SELECT})),
                new TutorialPage("Ответить или улучшить", "Для ответа выберите сообщение собеседника и напишите пожелание. «Улучшить» правит ваш черновик. Выберите вариант и нажмите галочку — он вставится, а отправите его вы.", CollectionsKt.listOf(new TutorialAction[]{TutorialAction.REPLY, TutorialAction.VARIANT, TutorialAction.INSERT})),
                new TutorialPage("Скажите голосом", "Нажмите микрофон. После распознавания доступны те же AI-действия: «Ответить» выполняет пожелание, «Улучшить» правит текст. Галочка вставляет диктовку без AI.", CollectionsKt.listOf(new TutorialAction[]{TutorialAction.MIC, TutorialAction.REPLY, TutorialAction.INSERT})),
                new TutorialPage("Перевод и свои действия", "Перевод открывает выбор языка. «Мои действия» хранит ваши инструкции для повторяющихся задач. Результат сначала показывается для проверки.", CollectionsKt.listOf(new TutorialAction[]{TutorialAction.TRANSLATE, TutorialAction.TRANSLATE_EN, TutorialAction.INSERT, TutorialAction.PRESETS, TutorialAction.PRESET_SHORT, TutorialAction.INSERT}))
        );
    }
}
