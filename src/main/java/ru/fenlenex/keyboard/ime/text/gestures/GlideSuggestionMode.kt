package ru.fenlenex.keyboard.ime.text.gestures

/** What a run of the glide suggestions shows; NONE only brings the classifier up to date. */
enum class GlideSuggestionMode { NONE }
