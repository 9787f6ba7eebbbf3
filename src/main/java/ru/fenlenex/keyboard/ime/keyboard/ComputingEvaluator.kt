package ru.fenlenex.keyboard.ime.keyboard

/**
 * What the keyboard's keys and quick actions compute their state with (TimePickerSyntheticLambda11
 * id 4 hands it to the quick action buttons). Its members come with the keyboard's own.
 */
interface ComputingEvaluator
