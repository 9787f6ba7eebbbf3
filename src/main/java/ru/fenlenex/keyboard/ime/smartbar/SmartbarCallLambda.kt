package ru.fenlenex.keyboard.ime.smartbar
