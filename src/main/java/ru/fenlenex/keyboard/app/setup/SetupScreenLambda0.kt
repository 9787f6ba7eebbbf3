/*
 * Picks one of many small bodies by classId and runs it with two untyped arguments. Most ids treat
 * p1 as a Composer and p2 as Int change flags, and either call a screen composable or emit an icon
 * or text slot. Ids 23 to 26 treat p2 as a dictionary field string and return a ValidationResult.
 * Ids 4 and 8 treat p2 as subtype state and return it as a JSON string for a SaverScope. The id is
 * fixed per instance, so each instance acts as one lambda, and arguments of the wrong type for
 * that id fail with ClassCastException at the casts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package ru.fenlenex.keyboard.app.setup

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.text.font.FontWeight
import dev.garroren.jetpref.datastore.ui.PreferenceLayout
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.compose.stringRes
import org.fennetec.lib.snygg.ui.SnyggIcon
import ru.fenlenex.keyboard.R
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.app.settings.localization.LocalizationScreen
import ru.fenlenex.keyboard.app.settings.localization.SelectLocaleScreen
import ru.fenlenex.keyboard.app.settings.localization.SubtypeEditorState
import ru.fenlenex.keyboard.app.settings.localization.SubtypeGroupSpacer
import ru.fenlenex.keyboard.app.settings.media.MediaScreen
import ru.fenlenex.keyboard.app.settings.smartbar.SmartbarScreen
import ru.fenlenex.keyboard.app.settings.theme.ThemeScreen
import ru.fenlenex.keyboard.app.settings.theme.themeScreenLambda
import ru.fenlenex.keyboard.app.settings.typing.TypingScreen
import ru.fenlenex.keyboard.ime.core.Subtype
import ru.fenlenex.keyboard.ime.core.SubtypeJsonConfig
import ru.fenlenex.keyboard.ime.dictionary.UserDictionaryValidation
import ru.fenlenex.keyboard.ime.keyboard.ProvideKeyboardRowBaseHeight
import ru.fenlenex.keyboard.ime.window.imeWindowLambda
import ru.fenlenex.keyboard.lib.FlorisLocale
import ru.fenlenex.keyboard.lib.ValidationResult

/**
 * Each instance is bound to one classId at construction, and invoke switches on it on every call;
 * ids not listed in the when, including negatives, fall through to the bold "ABC" text body.
 */
class SetupScreenLambda0(private val classId: Int) : Function2<Any?, Any?, Any?> {
  /**
   * The first argument is accepted and dropped; only classId reaches the primary constructor.
   */
  constructor(unused: Int, classId: Int) : this(classId)

  /**
   * The return type depends on the id: composable bodies return Unit, ids 23 to 26 return a
   * ValidationResult, and ids 4 and 8 return the encoded String.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    return when (classId) {
      0 -> {
        val `$composer` = p1 as Composer
        // p2 is cast only to check its type; the screen gets flags built from the constant 1, not
        // from the caller's flags.
        p2 as Int
        SetupScreen(updateChangedFlags(1), `$composer`)
        Unit
      }
      5 -> {
        val `$composer` = p1 as Composer
        p2 as Int
        LocalizationScreen(updateChangedFlags(1), `$composer`)
        Unit
      }
      27 -> {
        val `$composer` = p1 as Composer
        val `$dirty` = p2 as Int
        // The body runs unless the low two bits of the changed flags equal 0b10. When the body doesn't
        // run, skipToGroupEnd must be called so the composer's group positions stay aligned.
        if (`$composer`.shouldExecute((`$dirty`and 0b11) != 0b10, `$dirty`and 0b1)) {
          // The window lambda gets 0 as its change flags, whatever was passed in p2.
          imeWindowLambda.invoke(`$composer`, 0)
        } else {
          `$composer`.skipToGroupEnd()
        }
        Unit
      }
      28 -> {
        val `$composer` = p1 as Composer
        p2 as Int
        // Unlike the screen branches, this one builds its flags from 0b111 instead of 1.
        ProvideKeyboardRowBaseHeight(updateChangedFlags(0b111), `$composer`)
        Unit
      }
      16 -> {
        val `$composer` = p1 as Composer
        p2 as Int
        TypingScreen(updateChangedFlags(1), `$composer`)
        Unit
      }
      17 -> {
        val `$composer` = p1 as Composer
        p2 as Int
        KeyboardTutorialScreen(updateChangedFlags(1), `$composer`)
        Unit
      }
      18 -> {
        val `$composer` = p1 as Composer
        val `$dirty` = p2 as Int
        if (`$composer`.shouldExecute((`$dirty`and 0b11) != 0b10, `$dirty`and 0b1)) {
          // The string is the icon's content description, and the same skip-or-execute guard as in
          // id 27 wraps it so a skipped call still keeps the group structure.
          SnyggIcon(null, null, null, null, Icons.Filled.ArrowBack,
            "Вернуться к клавиатуре",
            `$composer`, 196608, 15)
        } else {
          `$composer`.skipToGroupEnd()
        }
        Unit
      }
      19 -> {
        val `$composer` = p1 as Composer
        val `$dirty` = p2 as Int
        if (`$composer`.shouldExecute((`$dirty`and 0b11) != 0b10, `$dirty`and 0b1)) {
          SnyggIcon(null, null, null, null, Icons.Filled.Image,
            "Выбрать изображение",
            `$composer`, 196608, 15)
        } else {
          `$composer`.skipToGroupEnd()
        }
        Unit
      }
      20 -> {
        val `$composer` = p1 as Composer
        val `$dirty` = p2 as Int
        if (`$composer`.shouldExecute((`$dirty`and 0b11) != 0b10, `$dirty`and 0b1)) {
          SnyggIcon(null, null, null, null, Icons.Filled.Add,
            "Текст снимка в выбранное",
            `$composer`, 196608, 15)
        } else {
          `$composer`.skipToGroupEnd()
        }
        Unit
      }
      21 -> {
        val `$composer` = p1 as Composer
        val `$dirty` = p2 as Int
        if (`$composer`.shouldExecute((`$dirty`and 0b11) != 0b10, `$dirty`and 0b1)) {
          SnyggIcon(null, null, null, null, Icons.Filled.Add, "Добавить в выбранное",
            `$composer`, 196608, 15)
        } else {
          `$composer`.skipToGroupEnd()
        }
        Unit
      }
      22 -> {
        val `$composer` = p1 as Composer
        val `$dirty` = p2 as Int
        if (`$composer`.shouldExecute((`$dirty`and 0b11) != 0b10, `$dirty`and 0b1)) {
          SnyggIcon(null, null, null, null, Icons.Filled.Delete,
            "Убрать снимок из выбранного", `$composer`, 196608, 15)
        } else {
          `$composer`.skipToGroupEnd()
        }
        Unit
      }
      10 -> {
        val `$composer` = p1 as Composer
        p2 as Int
        SmartbarScreen(updateChangedFlags(1), `$composer`)
        Unit
      }
      9 -> {
        val `$composer` = p1 as Composer
        p2 as Int
        MediaScreen(updateChangedFlags(1), `$composer`)
        Unit
      }
      11 -> {
        val `$composer` = p1 as Composer
        val `$dirty` = p2 as Int
        if (`$composer`.shouldExecute((`$dirty`and 0b11) != 0b10, `$dirty`and 0b1)) {
          // The theme screen's content comes from themeScreenLambda, and PreferenceLayout binds that content
          // to FlorisPreferenceStore.
          PreferenceLayout(FlorisPreferenceStore, null, false, null, null,
            themeScreenLambda,
            `$composer`, 196992, 26)
        } else {
          `$composer`.skipToGroupEnd()
        }
        Unit
      }
      23 -> {
        // The receiver is cast only as a type check. Blankness is tested on the raw value, but the
        // regex runs on the trimmed text, so "  abc " is checked as "abc" while "   " gives the
        // empty-word error.
        p1 as ValidationResult.Companion
        val value = p2 as String
        val trimmed = value.trim()
        if (value.isBlank()) {
          ValidationResult.resultInvalid(R.string.settings__udm__dialog__word_error_empty)
        } else if (!(UserDictionaryValidation.WordRegex.matches(trimmed))) {
          // The regex is passed along under the key "regex", so the error message can show the
          // pattern the word failed.
          ValidationResult.resultInvalid(R.string.settings__udm__dialog__word_error_invalid,
            "regex" to UserDictionaryValidation.WordRegex)
        } else {
          ValidationResult.resultValid()
        }
      }
      24 -> {
        // The shortcut is optional: blank input is valid, and only non-blank input must match the
        // same word regex as id 23.
        p1 as ValidationResult.Companion
        val value = p2 as String
        val trimmed = value.trim()
        if (value.isBlank()) {
          ValidationResult.resultValid()
        } else if (!(UserDictionaryValidation.WordRegex.matches(trimmed))) {
          ValidationResult.resultInvalid(R.string.settings__udm__dialog__shortcut_error_invalid,
            "regex" to UserDictionaryValidation.WordRegex)
        } else {
          ValidationResult.resultValid()
        }
      }
      25 -> {
        // The locale is optional too. A non-blank tag is invalid if FlorisLocale.fromTag throws,
        // since runCatching turns any exception into null, or if it returns null itself.
        p1 as ValidationResult.Companion
        val value = p2 as String
        val trimmed = value.trim()
        if (value.isBlank()) {
          ValidationResult.resultValid()
        } else if (kotlin.runCatching {
          FlorisLocale.fromTag(trimmed)
        }.getOrNull() == null) {
          ValidationResult.resultInvalid(R.string.settings__udm__dialog__locale_error_invalid)
        } else {
          ValidationResult.resultValid()
        }
      }
      26 -> {
        p1 as ValidationResult.Companion
        // Frequency must be an integer in 1..255 inclusive. For example " 12 " trims to 12 and is
        // valid, while "0" and "256" are rejected.
        val value = p2 as String
        val trimmed = value.trim()
        // toIntOrNull gives null both for non-digits and for values past the Int range, such as
        // "99999999999"; these are invalid as values out of the range are.
        val number = trimmed.toIntOrNull()
        // The blank check comes before the null check, so "" reports the empty error even though
        // toIntOrNull has already given null for it.
        if (value.isBlank()) {
          ValidationResult.resultInvalid(R.string.settings__udm__dialog__freq_error_empty)
        } else if (number == null) {
          ValidationResult.resultInvalid(R.string.settings__udm__dialog__freq_error_invalid)
        } else if (number <1 || number >255) {
          ValidationResult.resultInvalid(R.string.settings__udm__dialog__freq_error_invalid)
        } else {
          ValidationResult.resultValid()
        }
      }
      12 -> {
        val `$composer` = p1 as Composer
        val `$dirty` = p2 as Int
        if (`$composer`.shouldExecute((`$dirty`and 0b11) != 0b10, `$dirty`and 0b1)) {
          // composeLowered runs the Text under the given composer; the label comes from a string
          // resource, so it follows the app locale.
          composeLowered(`$composer`) { Text(text = stringRes(R.string.settings__theme_editor__add_rule)) }
        } else {
          `$composer`.skipToGroupEnd()
        }
        Unit
      }
      13 -> {
        val `$composer` = p1 as Composer
        val `$dirty` = p2 as Int
        if (`$composer`.shouldExecute((`$dirty`and 0b11) != 0b10, `$dirty`and 0b1)) {
          // Icons.Default is the same set as Icons.Filled. A null content description leaves the
          // icon without a spoken label, as in ids 2 and 3.
          composeLowered(`$composer`) { Icon(imageVector = Icons.Default.Add,
            contentDescription = null) }
        } else {
          `$composer`.skipToGroupEnd()
        }
        Unit
      }
      14 -> {
        val `$composer` = p1 as Composer
        val `$dirty` = p2 as Int
        // Empty content: only the restart group is handled
        if (!`$composer`.shouldExecute((`$dirty`and 0b11) != 0b10, `$dirty`and 0b1)) {
          `$composer`.skipToGroupEnd()
        }
        Unit
      }
      15 -> {
        val `$composer` = p1 as Composer
        p2 as Int
        ThemeScreen(updateChangedFlags(1), `$composer`)
        Unit
      }
      2 -> {
        val `$composer` = p1 as Composer
        val `$dirty` = p2 as Int
        if (`$composer`.shouldExecute((`$dirty`and 0b11) != 0b10, `$dirty`and 0b1)) {
          composeLowered(`$composer`) { Icon(imageVector = Icons.Default.Search,
            contentDescription = null) }
        } else {
          `$composer`.skipToGroupEnd()
        }
        Unit
      }
      3 -> {
        val `$composer` = p1 as Composer
        val `$dirty` = p2 as Int
        if (`$composer`.shouldExecute((`$dirty`and 0b11) != 0b10, `$dirty`and 0b1)) {
          composeLowered(`$composer`) { Icon(imageVector = Icons.Default.Delete,
            contentDescription = null) }
        } else {
          `$composer`.skipToGroupEnd()
        }
        Unit
      }
      1 -> {
        val `$composer` = p1 as Composer
        val `$dirty` = p2 as Int
        if (`$composer`.shouldExecute((`$dirty`and 0b11) != 0b10, `$dirty`and 0b1)) {
          composeLowered(`$composer`) { Text(text = stringRes(R.string.settings__localization__subtype_search_locale_placeholder)) }
        } else {
          `$composer`.skipToGroupEnd()
        }
        Unit
      }
      7 -> {
        val `$composer` = p1 as Composer
        p2 as Int
        SubtypeGroupSpacer(updateChangedFlags(1), `$composer`)
        Unit
      }
      4 -> {
        // Turns the saved subtype into text through the nullable serializer, so a state holding
        // null is written as JSON null instead of failing.
        p1 as SaverScope
        val subtypeState = p2 as MutableState<Subtype?>
        Json.encodeToString(Subtype.serializer().nullable, subtypeState.value)
      }
      6 -> {
        val `$composer` = p1 as Composer
        p2 as Int
        SelectLocaleScreen(updateChangedFlags(1), `$composer`)
        Unit
      }
      8 -> {
        p1 as SaverScope
        val editorState = p2 as SubtypeEditorState
        // Subtype's arguments are positional, so they must stay in this order to match its
        // constructor. Each editor field's current value is read once here, which makes the saved
        // string a snapshot taken at save time.
        SubtypeJsonConfig.encodeToString(Subtype.serializer(),
            Subtype(editorState.id.value,
                editorState.primaryLocale.value,
                editorState.secondaryLocales.value,
                editorState.nlpProviders.value,
                editorState.composer.value,
                editorState.currencySet.value,
                editorState.punctuationRule.value,
                editorState.popupMapping.value,
                editorState.layoutMap.value
        ))
      }
      else -> {
        val `$composer` = p1 as Composer
        val `$dirty` = p2 as Int
        if (`$composer`.shouldExecute((`$dirty`and 0b11) != 0b10, `$dirty`and 0b1)) {
          // The fixed "ABC" label is what every unmatched classId renders.
          composeLowered(`$composer`) { Text(text = "ABC",
            fontWeight = FontWeight.Bold) }
        } else {
          `$composer`.skipToGroupEnd()
        }
        Unit
      }
    }
  }
}
