package ru.fenlenex.keyboard.app.settings.dictionary

import android.content.Context
import android.provider.UserDictionary
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.compose.stringRes
import ru.fenlenex.keyboard.app.setup.SetupScreenLambda0
import ru.fenlenex.keyboard.ime.dictionary.FlorisUserDictionary
import ru.fenlenex.keyboard.ime.dictionary.UserDictionaryEntry
import ru.fenlenex.keyboard.ime.nlp.NlpManager
import ru.fenlenex.keyboard.lib.FlorisLocale
import ru.fenlenex.keyboard.lib.ValidationResult
import ru.fenlenex.keyboard.lib.compose.FlorisScreen

/** Which user dictionary a screen shows: the keyboard's own, or the one Android keeps for all keyboards. */
enum class UserDictionaryType { FLORIS, SYSTEM }

/** The route of [UserDictionaryScreen]; its argument is the [UserDictionaryType]'s name. */
const val UserDictionaryRoute = "settings/dictionary/{type}"

fun userDictionaryRoute(type: UserDictionaryType) = "settings/dictionary/${type.name}"

/** The words of one user dictionary. A tap on a word edits or deletes it, + adds one. */
@Composable
fun UserDictionaryScreen(type: UserDictionaryType) = FlorisScreen {
    title = if (type == UserDictionaryType.FLORIS) "Мой словарь" else "Словарь системы"
    val context = LocalContext.current
    var words by remember(type) { mutableStateOf(loadWords(context, type)) }
    // The word in the dialog: a stored one to edit, or a new one with id -1.
    var editing by remember { mutableStateOf<UserDictionaryEntry?>(null) }
    actions = {
        IconButton(onClick = { editing = UserDictionaryEntry(-1, "", NlpManager.USER_WORD_FREQUENCY, null, null) }) {
            Icon(Icons.Default.Add, contentDescription = "Добавить слово")
        }
    }
    content = {
        if (words.isEmpty()) {
            Text("Слов пока нет. Добавьте первое кнопкой «+».", Modifier.padding(16.dp))
        }
        LazyColumn {
            items(words) { entry ->
                ListItem(
                    headlineContent = { Text(entry.word) },
                    supportingContent = {
                        Text(listOfNotNull(
                            entry.shortcut?.let { "сокращение «$it»" },
                            entry.locale?.let { FlorisLocale.fromTag(it).displayName() } ?: "все языки",
                            "частота ${entry.freq}",
                        ).joinToString(" · "))
                    },
                    modifier = Modifier.clickable { editing = entry },
                )
            }
        }
        editing?.let { entry ->
            WordDialog(
                entry,
                onDismiss = { editing = null },
                onSave = { word ->
                    if (entry.id >= 0) removeWord(context, type, entry)
                    addWord(context, type, word)
                    words = loadWords(context, type)
                    editing = null
                },
                onDelete = {
                    removeWord(context, type, entry)
                    words = loadWords(context, type)
                    editing = null
                },
            )
        }
    }
}

/** Lowered form, as PoluslovoLambda id 9 calls it. */
@JvmName("UserDictionaryScreenLowered")
fun UserDictionaryScreen(type: UserDictionaryType, composer: Composer, changed: Int) {
    composeLowered(composer) { UserDictionaryScreen(type) }
}

/**
 * The add-word dialog. Each field is checked as it is typed by the checks of SetupScreenLambda0
 * (ids 23 to 26: word, shortcut, locale, frequency), and Сохранить waits until all pass.
 */
@Composable
private fun WordDialog(
    entry: UserDictionaryEntry,
    onDismiss: () -> Unit,
    onSave: (UserDictionaryEntry) -> Unit,
    onDelete: () -> Unit,
) {
    var word by remember { mutableStateOf(entry.word) }
    var shortcut by remember { mutableStateOf(entry.shortcut.orEmpty()) }
    var locale by remember { mutableStateOf(entry.locale.orEmpty()) }
    var freq by remember { mutableStateOf(entry.freq.toString()) }
    val results = listOf(word, shortcut, locale, freq).mapIndexed { index, text ->
        SetupScreenLambda0(23 + index).invoke(ValidationResult.Companion, text) as ValidationResult
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (entry.id < 0) "Новое слово" else "Слово") },
        text = {
            Column {
                WordField("Слово", word, results[0]) { word = it }
                WordField("Сокращение (необязательно)", shortcut, results[1]) { shortcut = it }
                WordField("Язык, например ru (необязательно)", locale, results[2]) { locale = it }
                WordField("Частота, от 1 до 255", freq, results[3]) { freq = it }
            }
        },
        confirmButton = {
            TextButton(
                enabled = results.all { it.isValid() },
                onClick = {
                    onSave(UserDictionaryEntry(
                        entry.id,
                        word.trim(),
                        freq.trim().toInt(),
                        locale.trim().ifEmpty { null }?.let { FlorisLocale.fromTag(it).languageTag() },
                        shortcut.trim().ifEmpty { null },
                    ))
                },
            ) { Text("Сохранить") }
        },
        dismissButton = {
            if (entry.id >= 0) {
                TextButton(onClick = onDelete) { Text("Удалить") }
            } else {
                TextButton(onClick = onDismiss) { Text("Отмена") }
            }
        },
    )
}

@Composable
private fun WordField(label: String, value: String, result: ValidationResult, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value,
        onValueChange,
        label = { Text(label) },
        singleLine = true,
        isError = result is ValidationResult.Invalid,
        supportingText = {
            if (result is ValidationResult.Invalid) Text(stringRes(result.errorMessageId, *result.args))
        },
    )
}

private fun loadWords(context: Context, type: UserDictionaryType): List<UserDictionaryEntry> = when (type) {
    UserDictionaryType.FLORIS -> FlorisUserDictionary(context).use { it.all() }
    // Android lets only keyboards and spell checkers read its dictionary; where it has none, the list is empty.
    UserDictionaryType.SYSTEM -> runCatching {
        context.contentResolver.query(
            UserDictionary.Words.CONTENT_URI,
            arrayOf(UserDictionary.Words._ID, UserDictionary.Words.WORD, UserDictionary.Words.FREQUENCY,
                UserDictionary.Words.LOCALE, UserDictionary.Words.SHORTCUT),
            null, null, "${UserDictionary.Words.FREQUENCY} DESC",
        )?.use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    add(UserDictionaryEntry(cursor.getLong(0), cursor.getString(1), cursor.getInt(2),
                        cursor.getString(3)?.replace('_', '-'), cursor.getString(4)))
                }
            }
        }
    }.getOrNull().orEmpty()
}

private fun addWord(context: Context, type: UserDictionaryType, entry: UserDictionaryEntry) = when (type) {
    UserDictionaryType.FLORIS -> FlorisUserDictionary(context).use { it.add(entry.word, entry.freq, entry.locale, entry.shortcut) }
    UserDictionaryType.SYSTEM -> UserDictionary.Words.addWord(context, entry.word, entry.freq, entry.shortcut,
        entry.locale?.let { FlorisLocale.fromTag(it).base })
}

private fun removeWord(context: Context, type: UserDictionaryType, entry: UserDictionaryEntry) {
    when (type) {
        UserDictionaryType.FLORIS -> FlorisUserDictionary(context).use { it.remove(entry) }
        UserDictionaryType.SYSTEM -> context.contentResolver.delete(
            UserDictionary.Words.CONTENT_URI, "${UserDictionary.Words._ID} = ?", arrayOf(entry.id.toString()))
    }
}
