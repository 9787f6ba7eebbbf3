package ru.fenlenex.keyboard.app.settings.media

/** Which emojis the media screen's reset question is about: the pinned ones or the history. */
class ShouldDelete(val pinned: Boolean)
