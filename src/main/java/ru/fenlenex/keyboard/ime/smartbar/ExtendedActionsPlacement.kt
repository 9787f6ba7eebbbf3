package ru.fenlenex.keyboard.ime.smartbar

/** Where the smartbar's extended actions row goes relative to its main row. */
enum class ExtendedActionsPlacement { SMARTBAR, SMARTBAR_TWO_ROWS, SMARTBAR_ONE_ROW }
