/*
 * An immutable snapshot of the tutorial's simulated keyboard screen, advanced one TutorialAction
 * at a time by perform, which returns a changed copy and leaves the receiver untouched. The panel
 * field holds the label of whatever panel is open, and variants plus the variant index hold the
 * current candidate list. Actions build on each other: SELECT fills selected, which REPLY needs,
 * several actions load variants, VARIANT cycles through them and INSERT commits one into text.
 * Some keyboard keys simply re-enter perform with another action.
 */
package ru.fenlenex.keyboard.app.setup

data class TutorialDemoState(
    val text: String,
    val selected: String = "",
    val panel: String = "",
    val clipMenu: Boolean = false,
    val variants: List<String> = emptyList(),
    val variant: Int = 0,
    val mode: String = "Русский",
    val voice: Boolean = false,
    val cursorMoved: Boolean = false,
    val shifted: Boolean = false,
    val highlightSuggestion: Boolean = false,
) {
    // The demo's starting states (initial()) name the text as the word on display.
    constructor(displayedWord: String, highlightSuggestion: Boolean = false) : this(text = displayedWord, highlightSuggestion = highlightSuggestion)


    /**
     * The when has no else branch, so as an expression it must cover every TutorialAction value,
     * and a new action cannot compile without a branch here.
     */
    fun perform(action: TutorialAction): TutorialDemoState = when (action) {
        // These three replace the whole text rather than appending, each leaving a trailing space.
        TutorialAction.WORD -> copy(text = "Привет ")
        TutorialAction.WORD_ALT -> copy(text = "Приветы ")
        TutorialAction.WORD_OTHER -> copy(text = "Приветик ")
        TutorialAction.SPACE -> copy(text = "$text ")
        // SYMBOLS also replaces the text. LANGUAGE only maps "English" back to Russian, so from
        // "Символы" it goes to "English" and then to "Русский".
        TutorialAction.SYMBOLS -> copy(text = "123", mode = "Символы")
        TutorialAction.LANGUAGE -> copy(
            panel = "",
            mode = if (mode == "English") "Русский" else "English",
        )
        TutorialAction.EMOJI -> copy(panel = if (panel == "Эмодзи") "" else "Эмодзи")
        TutorialAction.CURSOR -> copy(cursorMoved = !cursorMoved)
        // Closing or opening the clipboard always drops the clip menu flag.
        TutorialAction.CLIPBOARD -> copy(panel = if (panel == "Буфер") "" else "Буфер", clipMenu = false)
        TutorialAction.CLIP -> copy(
            text = "Привет! Сможешь приехать завтра?",
            panel = "",
            clipMenu = false,
        )
        // Forces the clipboard panel open, even if it was closed.
        TutorialAction.CLIP_MENU -> copy(panel = "Буфер", clipMenu = true)
        TutorialAction.SELECT -> copy(
            selected = "Привет! Сможешь приехать завтра?",
            clipMenu = false,
        )
        // REPLY needs SELECT first. Until then it shows a hint in the panel and leaves the
        // variants untouched.
        TutorialAction.REPLY -> if (selected.isEmpty()) {
            copy(panel = "Выберите сообщение в буфере")
        } else {
            copy(
                panel = "Варианты ответа",
                variants = listOf(
                    "Привет! Завтра не получится. Давай в пятницу?",
                    "Завтра не смогу, но с радостью приеду в пятницу!",
                    "Давай лучше в пятницу — завтра занят.",
                ),
                variant = 0,
            )
        }
        // Unlike REPLY, this does not check selected and always loads its variants.
        TutorialAction.ENHANCE -> copy(
            panel = "Варианты улучшения",
            variants = listOf(
                "Завтра не смогу. Давай встретимся в пятницу?",
                "Давай перенесём встречу на пятницу.",
                "Могу приехать в пятницу, завтра занят.",
            ),
            variant = 0,
        )
        // Variants are cleared, so a following INSERT keeps the dictated text and only closes the
        // panel and ends voice mode.
        TutorialAction.MIC -> copy(
            text = "Скажи, что завтра не получится, предложи пятницу",
            panel = "",
            variants = emptyList(),
            voice = true,
        )
        // Clearing variants here and in PRESETS makes VARIANT a no-op until a preset or language
        // is picked.
        TutorialAction.TRANSLATE -> copy(panel = "Язык перевода", variants = emptyList())
        TutorialAction.TRANSLATE_EN -> copy(
            panel = "Перевод на английский",
            variants = listOf(
                "Let's meet on Friday.",
                "How about meeting on Friday?",
                "Shall we meet this Friday?",
            ),
            variant = 0,
        )
        TutorialAction.PRESETS -> copy(panel = "Мои действия", variants = emptyList())
        TutorialAction.PRESET_SHORT -> copy(
            panel = "Коротко и вежливо",
            variants = listOf(
                "Давай встретимся в пятницу, если тебе удобно.",
                "Удобно встретиться в пятницу?",
                "Буду рад встрече в пятницу.",
            ),
            variant = 0,
        )
        TutorialAction.VARIANT -> if (variants.isEmpty()) this else {
            // Wraps around: with 3 variants and variant 2, next is 3 and 3 % 3 gives 0.
            val next = variant + 1
            copy(variant = next % variants.size)
        }
        // With no variants this only closes the panel and ends voice mode. Otherwise the chosen
        // variant replaces the text, and clearing the list turns a later VARIANT into a no-op.
        TutorialAction.INSERT -> if (variants.isEmpty()) {
            copy(panel = "", voice = false)
        } else {
            copy(text = variants[variant], panel = "", variants = emptyList(), voice = false)
        }
        // The demo keyboard's own keys and buttons.
        TutorialAction.SHIFT -> copy(shifted = !shifted)
        // On empty text dropLast returns an empty string, so backspace is harmless.
        TutorialAction.BACKSPACE -> copy(text = text.dropLast(1))
        TutorialAction.ENTER -> copy(text = "$text\n")
        TutorialAction.MODE -> perform(TutorialAction.SYMBOLS)
        TutorialAction.HISTORY -> perform(TutorialAction.CLIPBOARD)
        TutorialAction.PIN -> perform(TutorialAction.SELECT)
        TutorialAction.AI_POLUSLOVO -> perform(TutorialAction.PRESETS)
        // Unlike INSERT, this discards the variants without touching the text.
        TutorialAction.CLOSE_POLUSLOVO -> copy(panel = "", variants = emptyList(), voice = false)
        // Clearing selected means a later REPLY shows the hint again until SELECT runs.
        TutorialAction.SEND_DEMO -> copy(text = "", selected = "")
    }
}
