package dev.garroren.jetpref.datastore.runtime

/** How imported preferences meet the stored ones: Merge keeps the others, Erase clears them first. */
enum class ImportStrategy { Merge, Erase }
