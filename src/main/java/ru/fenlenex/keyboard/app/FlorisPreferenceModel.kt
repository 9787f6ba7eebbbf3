/*
 * Declares every app preference as a typed property built by the PreferenceModel helpers. Each
 * call gives a key and the default used while nothing is stored. Properties are grouped into inner
 * classes, and the model holds one instance of each group. FlorisPreferenceStore pairs the name
 * "preferences" with the Impl constructor, and code reads groups through it, as FlorisAppActivity
 * does with other.settingsTheme and internal.isImeSetUp. The enums at the end supply types for
 * enum preferences that are not declared elsewhere.
 */
package ru.fenlenex.keyboard.app

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import dev.garroren.jetpref.datastore.PreferenceDataStore
import dev.garroren.jetpref.datastore.model.PreferenceModel
import java.time.LocalTime
import ru.fenlenex.keyboard.app.setup.NotificationPermissionState
import ru.fenlenex.keyboard.ime.keyboard.KeyboardMode
import ru.fenlenex.keyboard.ime.nlp.SpellingLanguageMode
import ru.fenlenex.keyboard.ime.smartbar.ExtendedActionsPlacement

/**
 * The app's preferences, by group. Each key is "group.name"; FlorisPreferenceModelImpl lists them
 * and refuses a model in which two share a key. Serialized values are kept as their JSON text;
 * the window config, emoji history and action arrangement are empty while none is saved.
 */
abstract class FlorisPreferenceModel : PreferenceModel() {
    /**
     * Group fields are initialized top to bottom when the model is constructed, so each group's
     * helper calls run in this order, with Clipboard's first and Tutorial's last.
     */
    val clipboard = Clipboard()
    val correction = Correction()
    val devtools = Devtools()
    val dictionary = Dictionary()
    val emoji = Emoji()
    val gestures = Gestures()
    val glide = Glide()
    val inputFeedback = InputFeedback()
    /**
     * The property is named after the Kotlin modifier word internal and is quoted in backticks
     * here; callers write prefs.internal, as FlorisAppActivity does.
     */
    val `internal` = Internal()
    val keyboard = Keyboard()
    val localization = Localization()
    val other = Other()
    val physicalKeyboard = PhysicalKeyboard()
    val smartbar = Smartbar()
    val spelling = Spelling()
    val suggestion = Suggestion()
    val theme = Theme()
    val tutorial = Tutorial()

    /**
     * The groups are inner, not nested, so each holds a reference to its model; that reference is
     * what lets their initializers call boolean, int and the other helpers directly.
     */
    inner class Clipboard {
        val useInternalClipboard = boolean("clipboard.useInternalClipboard", false)
        val syncToFloris = boolean("clipboard.syncToFloris", true)
        val syncToSystem = boolean("clipboard.syncToSystem", false)
        val suggestionEnabled = boolean("clipboard.suggestionEnabled", true)
        // Seconds
        val suggestionTimeout = int("clipboard.suggestionTimeout", 60)
        val historyEnabled = boolean("clipboard.historyEnabled", true)
        val historyNumGridColumnsPortrait = int("clipboard.historyNumGridColumnsPortrait", 2)
        val historyNumGridColumnsLandscape = int("clipboard.historyNumGridColumnsLandscape", 4)
        // Each auto-clean rule is a flag plus a minutes value in separate keys, so turning the
        // flag off keeps the value for when it is turned back on.
        val historyAutoCleanOldEnabled = boolean("clipboard.historyAutoCleanOldEnabled", false)
        // Minutes
        val historyAutoCleanOldAfter = int("clipboard.historyAutoCleanOldAfter", 60)
        val historyAutoCleanSensitiveEnabled = boolean("clipboard.historyAutoCleanSensitiveEnabled", false)
        // Minutes
        val historyAutoCleanSensitiveAfter = int("clipboard.historyAutoCleanSensitiveAfter", 5)
        val historySizeLimitEnabled = boolean("clipboard.historySizeLimitEnabled", true)
        val historySizeLimit = int("clipboard.historySizeLimit", 20)
        val historyHideOnPaste = boolean("clipboard.historyHideOnPaste", false)
        val historyHideOnNextTextField = boolean("clipboard.historyHideOnNextTextField", true)
        val clearPrimaryClipAffectsHistoryIfUnpinned = boolean("clipboard.clearPrimaryClipAffectsHistoryIfUnpinned", true)
    }

    inner class Correction {
        val autoCapitalization = boolean("correction.autoCapitalization", true)
        val autoSpacePunctuation = boolean("correction.autoSpacePunctuation", false)
        val doubleSpacePeriod = boolean("correction.doubleSpacePeriod", true)
        val rememberCapsLockState = boolean("correction.rememberCapsLockState", false)
    }

    inner class Devtools {
        val enabled = boolean("devtools.enabled", false)
        val showPrimaryClip = boolean("devtools.showPrimaryClip", false)
        val showInputStateOverlay = boolean("devtools.showInputStateOverlay", false)
        val showSpellingOverlay = boolean("devtools.showSpellingOverlay", false)
        val showInlineAutofillOverlay = boolean("devtools.showInlineAutofillOverlay", false)
        val showKeyTouchBoundaries = boolean("devtools.showKeyTouchBoundaries", false)
        val showDragAndDropHelpers = boolean("devtools.showDragAndDropHelpers", false)
        val showWindowResizeHandleBoundaries = boolean("devtools.showWindowResizeHandleBoundaries", false)
    }

    inner class Dictionary {
        val enableSystemUserDictionary = boolean("dictionary.enableSystemUserDictionary", true)
        val enableFlorisUserDictionary = boolean("dictionary.enableFlorisUserDictionary", true)
    }

    inner class Emoji {
        /**
         * Both emoji preference enums have only DEFAULT, so these two can hold nothing else until
         * constants are added.
         */
        val preferredSkinTone = enum("emoji.preferredSkinTone", SkinTone.DEFAULT)
        val preferredHairStyle = enum("emoji.preferredHairStyle", HairStyle.DEFAULT)
        val historyEnabled = boolean("emoji.historyEnabled", true)
        val historyData = string("emoji.historyData", "")
        /**
         * Pinned and recent history each pair an update strategy with a maximum size (20 pinned,
         * 30 recent) and share the HistoryUpdateStrategy type.
         */
        val historyPinnedUpdateStrategy = enum("emoji.historyPinnedUpdateStrategy", HistoryUpdateStrategy.AUTO_SORT)
        val historyPinnedMaxSize = int("emoji.historyPinnedMaxSize", 20)
        val historyRecentUpdateStrategy = enum("emoji.historyRecentUpdateStrategy", HistoryUpdateStrategy.AUTO_SORT)
        val historyRecentMaxSize = int("emoji.historyRecentMaxSize", 30)
        val suggestionEnabled = boolean("emoji.suggestionEnabled", true)
        val suggestionType = enum("emoji.suggestionType", EmojiSuggestionType.AFTER_COLON)
        val suggestionUpdateHistory = boolean("emoji.suggestionUpdateHistory", true)
        val suggestionCandidateShowName = boolean("emoji.suggestionCandidateShowName", false)
        /**
         * The query minimum (2) and candidate maximum (5) are plain ints with no range given here,
         * so any bounds must be kept where they are edited or read.
         */
        val suggestionQueryMinLength = int("emoji.suggestionQueryMinLength", 2)
        val suggestionCandidateMaxCount = int("emoji.suggestionCandidateMaxCount", 5)
    }

    inner class Gestures {
        /**
         * All ten gesture keys share SwipeAction, whose only constant is NO_ACTION, so each one
         * can hold nothing else until the enum grows.
         */
        val swipeUp = enum("gestures.swipeUp", SwipeAction.NO_ACTION)
        val swipeDown = enum("gestures.swipeDown", SwipeAction.NO_ACTION)
        val swipeLeft = enum("gestures.swipeLeft", SwipeAction.NO_ACTION)
        val swipeRight = enum("gestures.swipeRight", SwipeAction.NO_ACTION)
        val spaceBarSwipeUp = enum("gestures.spaceBarSwipeUp", SwipeAction.NO_ACTION)
        val spaceBarSwipeLeft = enum("gestures.spaceBarSwipeLeft", SwipeAction.NO_ACTION)
        val spaceBarSwipeRight = enum("gestures.spaceBarSwipeRight", SwipeAction.NO_ACTION)
        val spaceBarLongPress = enum("gestures.spaceBarLongPress", SwipeAction.NO_ACTION)
        val deleteKeySwipeLeft = enum("gestures.deleteKeySwipeLeft", SwipeAction.NO_ACTION)
        val deleteKeyLongPress = enum("gestures.deleteKeyLongPress", SwipeAction.NO_ACTION)
        // dp
        val swipeDistanceThreshold = int("gestures.swipeDistanceThreshold", 32)
        // dp per second
        val swipeVelocityThreshold = int("gestures.swipeVelocityThreshold", 1500)
    }

    inner class Glide {
        /**
         * The trail and preview flags default to true in keys of their own, independent of
         * enabled, which defaults to false; nothing here resets them when enabled changes.
         */
        val enabled = boolean("glide.enabled", false)
        val showTrail = boolean("glide.showTrail", true)
        // ms
        val trailDuration = int("glide.trailDuration", 200)
        val showPreview = boolean("glide.showPreview", true)
        // ms between two previews while the finger moves
        val previewRefreshDelay = int("glide.previewRefreshDelay", 150)
        val immediateBackspaceDeletesWord = boolean("glide.immediateBackspaceDeletesWord", true)
    }

    inner class InputFeedback {
        /**
         * Audio and haptic feedback mirror each other: an enabled flag defaulting to true, an
         * ActivationMode and five per-event flags whose defaults match pairwise (key press on,
         * long press off, repeated action on, swipe off, moving swipe on).
         */
        val audioEnabled = boolean("inputFeedback.audioEnabled", true)
        val audioActivationMode = enum("inputFeedback.audioActivationMode", ActivationMode.RESPECT_SYSTEM_SETTINGS)
        // Percent
        val audioVolume = int("inputFeedback.audioVolume", 50)
        val audioFeatKeyPress = boolean("inputFeedback.audioFeatKeyPress", true)
        val audioFeatKeyLongPress = boolean("inputFeedback.audioFeatKeyLongPress", false)
        val audioFeatKeyRepeatedAction = boolean("inputFeedback.audioFeatKeyRepeatedAction", true)
        val audioFeatGestureSwipe = boolean("inputFeedback.audioFeatGestureSwipe", false)
        val audioFeatGestureMovingSwipe = boolean("inputFeedback.audioFeatGestureMovingSwipe", true)
        /**
         * Haptics add a VibrationMode and a duration in ms that audio lacks; haptic strength and
         * audio volume are both percent ints defaulting to 50.
         */
        val hapticEnabled = boolean("inputFeedback.hapticEnabled", true)
        val hapticActivationMode = enum("inputFeedback.hapticActivationMode", ActivationMode.RESPECT_SYSTEM_SETTINGS)
        val hapticVibrationMode = enum("inputFeedback.hapticVibrationMode", VibrationMode.DEFAULT)
        // ms
        val hapticVibrationDuration = int("inputFeedback.hapticVibrationDuration", 50)
        // Percent
        val hapticVibrationStrength = int("inputFeedback.hapticVibrationStrength", 50)
        val hapticFeatKeyPress = boolean("inputFeedback.hapticFeatKeyPress", true)
        val hapticFeatKeyLongPress = boolean("inputFeedback.hapticFeatKeyLongPress", false)
        val hapticFeatKeyRepeatedAction = boolean("inputFeedback.hapticFeatKeyRepeatedAction", true)
        val hapticFeatGestureSwipe = boolean("inputFeedback.hapticFeatGestureSwipe", false)
        val hapticFeatGestureMovingSwipe = boolean("inputFeedback.hapticFeatGestureMovingSwipe", true)
    }

    inner class Internal {
        val keyboardTutorialCompleted = boolean("internal.keyboardTutorialCompleted", false)
        val homeIsBetaToolboxCollapsed = boolean("internal.homeIsBetaToolboxCollapsed", false)
        /**
         * FlorisAppActivity reads this once to choose its start screen, and the setup wizard's
         * final route sets it to true, so the wizard opens only until that route has been shown.
         */
        val isImeSetUp = boolean("internal.isImeSetUp", false)
        val versionOnInstall = string("internal.versionOnInstall", "")
        val versionLastUse = string("internal.versionLastUse", "")
        val versionLastChangelog = string("internal.versionLastChangelog", "")
        /**
         * NotificationPermissionState is one of four enum types imported rather than declared at
         * the end of this file, along with KeyboardMode, SpellingLanguageMode and
         * ExtendedActionsPlacement.
         */
        val notificationPermissionState = enum("internal.notificationPermissionState", NotificationPermissionState.NOT_SET)
    }

    /**
     * This group holds the model's only float preferences, the two key spacings; the model's
     * single long, activeSubtypeId, is in Localization.
     */
    inner class Keyboard {
        val windowConfig = string("keyboard.windowConfig", "")
        val numberRow = boolean("keyboard.numberRow", false)
        val hintedNumberRowEnabled = boolean("keyboard.hintedNumberRowEnabled", true)
        val hintedNumberRowMode = enum("keyboard.hintedNumberRowMode", KeyHintMode.SMART)
        val hintedSymbolsEnabled = boolean("keyboard.hintedSymbolsEnabled", true)
        val hintedSymbolsMode = enum("keyboard.hintedSymbolsMode", KeyHintMode.SMART)
        val utilityKeyEnabled = boolean("keyboard.utilityKeyEnabled", true)
        val utilityKeyAction = enum("keyboard.utilityKeyAction", UtilityKeyAction.SWITCH_LANGUAGE)
        val spaceBarMode = enum("keyboard.spaceBarMode", SpaceBarMode.CURRENT_LANGUAGE)
        val capitalizationBehavior = enum("keyboard.capitalizationBehavior", CapitalizationBehavior.CAPSLOCK_BY_DOUBLE_TAP)
        // Percent
        val fontSizeMultiplierPortrait = int("keyboard.fontSizeMultiplierPortrait", 100)
        // Percent
        val fontSizeMultiplierLandscape = int("keyboard.fontSizeMultiplierLandscape", 100)
        val landscapeInputUiMode = enum("keyboard.landscapeInputUiMode", LandscapeInputUiMode.NEVER_SHOW)
        // dp
        val keySpacingVertical = float("keyboard.keySpacingVertical", 5f)
        // dp
        val keySpacingHorizontal = float("keyboard.keySpacingHorizontal", 2f)
        val popupEnabled = boolean("keyboard.popupEnabled", true)
        val mergeHintPopupsEnabled = boolean("keyboard.mergeHintPopupsEnabled", false)
        // ms
        val longPressDelay = int("keyboard.longPressDelay", 300)
        val spaceBarSwitchesToCharacters = boolean("keyboard.spaceBarSwitchesToCharacters", true)
        val cleanKeyboardDefaultsApplied = boolean("keyboard.cleanKeyboardDefaultsApplied", false)
        val betaUxDefaultsApplied = boolean("keyboard.betaUxDefaultsApplied", false)
        val incognitoDisplayMode = enum("keyboard.incognitoDisplayMode", IncognitoDisplayMode.SHOW_ICON)
        // Written by the tutorial's cheat sheet
        val initialKeyboardMode = enum("keyboard.initialKeyboardMode", KeyboardMode.CHARACTERS)
        val showSuggestionsRow = boolean("keyboard.showSuggestionsRow", true)
    }

    /**
     * subtypes defaults to "[]", valid JSON for an empty list, so it can be parsed as it is before
     * anything is saved. activeSubtypeId and the saved list are separate keys and are not checked
     * against each other here.
     */
    inner class Localization {
        val displayLanguageNamesIn = enum("localization.displayLanguageNamesIn", DisplayLanguageNamesIn.NATIVE_LOCALE)
        val displayKeyboardLabelsInSubtypeLanguage = boolean("localization.displayKeyboardLabelsInSubtypeLanguage", false)
        // -1: no subtype chosen yet
        val activeSubtypeId = long("localization.activeSubtypeId", -1L)
        // A JSON list of Subtype
        val subtypes = string("localization.subtypes", "[]")
    }

    inner class Other {
        /**
         * AppTheme's only constant is AUTO. FlorisAppActivity collects this preference as state
         * and passes it to FlorisAppTheme, so a stored change recomposes the settings app with it.
         */
        val settingsTheme = enum("other.settingsTheme", AppTheme.AUTO)
        // The primary color of the app's Material theme
        val accentColor = custom("other.accentColor", Color(0xFF6750A4), { it.toArgb().toString() }, { Color(it.toInt()) })
        // "auto": the system's language
        val settingsLanguage = string("other.settingsLanguage", "auto")
        val showAppIcon = boolean("other.showAppIcon", true)
    }

    inner class PhysicalKeyboard {
        val showOnScreenKeyboard = boolean("physicalKeyboard.showOnScreenKeyboard", false)
    }

    inner class Smartbar {
        val enabled = boolean("smartbar.enabled", true)
        /**
         * SmartbarLayout has a single constant, so layout can hold only SUGGESTIONS_ACTIONS.
         */
        val layout = enum("smartbar.layout", SmartbarLayout.SUGGESTIONS_ACTIONS)
        val actionArrangement = string("smartbar.actionArrangement", "")
        val flipToggles = boolean("smartbar.flipToggles", false)
        val sharedActionsExpanded = boolean("smartbar.sharedActionsExpanded", false)
        val sharedActionsAutoExpandCollapse = boolean("smartbar.sharedActionsAutoExpandCollapse", true)
        val sharedActionsExpandWithAnimation = boolean("smartbar.sharedActionsExpandWithAnimation", true)
        val extendedActionsExpanded = boolean("smartbar.extendedActionsExpanded", false)
        val extendedActionsPlacement = enum("smartbar.extendedActionsPlacement", ExtendedActionsPlacement.SMARTBAR)
    }

    inner class Spelling {
        val languageMode = enum("spelling.languageMode", SpellingLanguageMode.USE_KEYBOARD_SUBTYPES)
        val useContacts = boolean("spelling.useContacts", false)
        val useUdmEntries = boolean("spelling.useUdmEntries", true)
    }

    inner class Suggestion {
        val api30InlineSuggestionsEnabled = boolean("suggestion.api30InlineSuggestionsEnabled", true)
        val enabled = boolean("suggestion.enabled", true)
        val displayMode = enum("suggestion.displayMode", SuggestionDisplayMode.DYNAMIC)
        val blockPossiblyOffensive = boolean("suggestion.blockPossiblyOffensive", true)
        val incognitoMode = enum("suggestion.incognitoMode", IncognitoMode.DYNAMIC)
        val forceIncognitoModeFromDynamic = boolean("suggestion.forceIncognitoModeFromDynamic", false)
    }

    inner class Theme {
        /**
         * ThemeMode has four constants, with FOLLOW_SYSTEM as the default. The day and night theme
         * ids and the sunrise and sunset times are separate keys and keep their values whatever
         * the mode.
         */
        val mode = enum("theme.mode", ThemeMode.FOLLOW_SYSTEM)
        // Empty: the built-in theme
        val dayThemeId = string("theme.dayThemeId", "")
        val nightThemeId = string("theme.nightThemeId", "")
        /**
         * This value is stored as the signed decimal text of the ARGB int. An opaque color has its
         * top bit set, so the text is negative: opaque black, 0xFF000000, is stored as "-16777216"
         * and read back through toInt into Color(Int). Text that is not an int makes toInt throw
         * NumberFormatException. This key is separate from other.accentColor but has the same
         * default and conversion.
         */
        val accentColor = custom("theme.accentColor", Color(0xFF6750A4), { it.toArgb().toString() }, { Color(it.toInt()) })
        // Stored as ISO text, e.g. "06:00"
        val sunriseTime = custom("theme.sunriseTime", LocalTime.of(6, 0), LocalTime::toString, LocalTime::parse)
        /**
         * Like sunrise, this is kept as LocalTime's ISO text. 18:00 is stored as "18:00", and a
         * time with seconds, such as 18:00:30, as "18:00:30". LocalTime.parse reads both forms and
         * throws DateTimeParseException on any other text.
         */
        val sunsetTime = custom("theme.sunsetTime", LocalTime.of(18, 0), LocalTime::toString, LocalTime::parse)
        val editorColorRepresentation = enum("theme.editorColorRepresentation", ColorRepresentation.HEX)
        val editorDisplayKbdAfterDialogs = enum("theme.editorDisplayKbdAfterDialogs", DisplayKbdAfterDialogs.REMEMBER)
        val editorLevel = enum("theme.editorLevel", EditorLevel.BASIC)
    }

    /**
     * versionSeen is an int starting at 0, and seenByDefault is a separate flag; nothing in this
     * model ties the two together.
     */
    inner class Tutorial {
        // 0: no version of the tutorial seen through
        val versionSeen = int("tutorial.versionSeen", 0)
        val seenByDefault = boolean("tutorial.seenByDefault", false)
    }
}

/** The app's preference store; FlorisApplication gives it its SharedPreferences on start. */
object FlorisPreferenceStore : PreferenceDataStore<FlorisPreferenceModel>("preferences", ::FlorisPreferenceModelImpl)

// The types of the enum prefs that no other code names yet; each has the constant its default needs.
enum class SkinTone { DEFAULT }
enum class HairStyle { DEFAULT }
/**
 * This type is shared by the pinned and the recent emoji histories.
 */
enum class HistoryUpdateStrategy { AUTO_SORT }
enum class EmojiSuggestionType { AFTER_COLON }
enum class SwipeAction { NO_ACTION }
/**
 * This type is shared by the audio and haptic activation modes.
 */
enum class ActivationMode { RESPECT_SYSTEM_SETTINGS }
enum class VibrationMode { DEFAULT }
/**
 * This type is shared by the hinted number row and hinted symbols modes.
 */
enum class KeyHintMode { SMART }
enum class UtilityKeyAction { SWITCH_LANGUAGE }
enum class SpaceBarMode { CURRENT_LANGUAGE }
enum class CapitalizationBehavior { CAPSLOCK_BY_DOUBLE_TAP }
enum class LandscapeInputUiMode { NEVER_SHOW }
enum class IncognitoDisplayMode { SHOW_ICON }
/**
 * This is one of only two enums in this file with more than one constant; the localization default
 * picks its second constant, NATIVE_LOCALE.
 */
enum class DisplayLanguageNamesIn { SYSTEM_LOCALE, NATIVE_LOCALE }
enum class SmartbarLayout { SUGGESTIONS_ACTIONS }
enum class SuggestionDisplayMode { DYNAMIC }
enum class IncognitoMode { DYNAMIC }
/**
 * This is the only enum here with four constants; the Theme group keeps its day and night ids and
 * its sunrise and sunset times beside it.
 */
enum class ThemeMode { FOLLOW_SYSTEM, ALWAYS_DAY, ALWAYS_NIGHT, FOLLOW_TIME }
enum class ColorRepresentation { HEX }
enum class DisplayKbdAfterDialogs { REMEMBER }
enum class EditorLevel { BASIC }
