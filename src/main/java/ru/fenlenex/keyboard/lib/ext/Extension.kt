package ru.fenlenex.keyboard.lib.ext

/**
 * An installed extension (a theme, a layout, popup mappings). Only the type is here yet; its
 * members come with the extension jobs.
 */
abstract class Extension
