package ru.fenlenex.keyboard.ime.nlp.latin
