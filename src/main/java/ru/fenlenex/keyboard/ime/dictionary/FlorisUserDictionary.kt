package ru.fenlenex.keyboard.ime.dictionary

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** One word of the user dictionary. A null locale means the word is for every language. */
data class UserDictionaryEntry(
    val id: Long,
    val word: String,
    val freq: Int,
    val locale: String?,
    val shortcut: String?,
)

/**
 * The keyboard's own user dictionary: words the user added in the settings or from the
 * suggestion row, kept in a small SQLite database of the app.
 */
class FlorisUserDictionary(context: Context) : SQLiteOpenHelper(context.applicationContext, "user_dictionary.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE words (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT NOT NULL, freq INTEGER NOT NULL, locale TEXT, shortcut TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /** A word already there for the same locale gets the new frequency and shortcut instead of a second row. */
    fun add(word: String, freq: Int, locale: String?, shortcut: String?) {
        val values = ContentValues().apply {
            put("word", word)
            put("freq", freq)
            put("locale", locale)
            put("shortcut", shortcut)
        }
        val db = writableDatabase
        val updated = if (locale == null) {
            db.update("words", values, "word = ? AND locale IS NULL", arrayOf(word))
        } else {
            db.update("words", values, "word = ? AND locale = ?", arrayOf(word, locale))
        }
        if (updated == 0) db.insert("words", null, values)
    }

    fun remove(entry: UserDictionaryEntry) {
        writableDatabase.delete("words", "_id = ?", arrayOf(entry.id.toString()))
    }

    fun all(): List<UserDictionaryEntry> = query(null, null)

    /**
     * Words of the language (or of every language) that start with the prefix or whose shortcut is
     * the prefix, most frequent first. The prefix is matched in Kotlin: SQLite's LIKE ignores case
     * for Latin letters only.
     */
    fun prefixed(prefix: String, language: String): List<UserDictionaryEntry> =
        query("locale IS NULL OR locale = ? OR locale LIKE ?", arrayOf(language, "$language-%"))
            .filter { it.word.startsWith(prefix, ignoreCase = true) || it.shortcut == prefix }

    private fun query(selection: String?, args: Array<String>?): List<UserDictionaryEntry> =
        readableDatabase.query("words", null, selection, args, null, null, "freq DESC, word").use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    add(UserDictionaryEntry(
                        cursor.getLong(0),
                        cursor.getString(1),
                        cursor.getInt(2),
                        cursor.getString(3),
                        cursor.getString(4),
                    ))
                }
            }
        }
}
