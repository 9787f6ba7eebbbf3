/*
 * Builds the table that indexes every declared preference by its type and storage key, and refuses
 * to build it if two preferences share a storage key. The single property pairs each preference
 * object with a readable dotted name and checks the pairs for repeated keys. It then drops the
 * names and maps a TypedKey for each preference to the preference itself. The check and the
 * indexing both run in the property initializer when the class is constructed, so a clash surfaces
 * as an exception during construction.
 */
package ru.fenlenex.keyboard.app

import dev.garroren.jetpref.datastore.model.PreferenceData
import dev.garroren.jetpref.datastore.model.PreferenceDataImpl
import dev.garroren.jetpref.datastore.model.PreferenceModel.TypedKey
import dev.garroren.jetpref.datastore.runtime.PreferenceModelDuplicateKeyException

/**
 * Extends FlorisPreferenceModel and adds only the declaredPreferenceEntries override. The class is
 * open, so a subclass inherits this table as built here. The preference groups named in the list,
 * such as clipboard, emoji and theme, are not declared in this class.
 */
open class FlorisPreferenceModelImpl : FlorisPreferenceModel() {
    /**
     * Each pair couples a preference with a dotted name that is used only in the duplicate-key
     * message; the final map drops it. The name is free text, so a typo in it changes only the
     * error message and never the storage key, which is read from the preference object. The list
     * keeps declaration order, and groupBy and associate keep encounter order, so both the error
     * text and the resulting map follow the order written here. Adding a preference means adding
     * one pair.
     */
    override val declaredPreferenceEntries: Map<TypedKey, PreferenceData> = listOf(
        clipboard.useInternalClipboard to "clipboard.useInternalClipboard",
        clipboard.syncToFloris to "clipboard.syncToFloris",
        clipboard.syncToSystem to "clipboard.syncToSystem",
        clipboard.suggestionEnabled to "clipboard.suggestionEnabled",
        clipboard.suggestionTimeout to "clipboard.suggestionTimeout",
        clipboard.historyEnabled to "clipboard.historyEnabled",
        clipboard.historyNumGridColumnsPortrait to "clipboard.historyNumGridColumnsPortrait",
        clipboard.historyNumGridColumnsLandscape to "clipboard.historyNumGridColumnsLandscape",
        clipboard.historyAutoCleanOldEnabled to "clipboard.historyAutoCleanOldEnabled",
        clipboard.historyAutoCleanOldAfter to "clipboard.historyAutoCleanOldAfter",
        clipboard.historyAutoCleanSensitiveEnabled to "clipboard.historyAutoCleanSensitiveEnabled",
        clipboard.historyAutoCleanSensitiveAfter to "clipboard.historyAutoCleanSensitiveAfter",
        clipboard.historySizeLimitEnabled to "clipboard.historySizeLimitEnabled",
        clipboard.historySizeLimit to "clipboard.historySizeLimit",
        clipboard.historyHideOnPaste to "clipboard.historyHideOnPaste",
        clipboard.historyHideOnNextTextField to "clipboard.historyHideOnNextTextField",
        clipboard.clearPrimaryClipAffectsHistoryIfUnpinned to "clipboard.clearPrimaryClipAffectsHistoryIfUnpinned",
        correction.autoCapitalization to "correction.autoCapitalization",
        correction.autoSpacePunctuation to "correction.autoSpacePunctuation",
        correction.doubleSpacePeriod to "correction.doubleSpacePeriod",
        correction.rememberCapsLockState to "correction.rememberCapsLockState",
        devtools.enabled to "devtools.enabled",
        devtools.showPrimaryClip to "devtools.showPrimaryClip",
        devtools.showInputStateOverlay to "devtools.showInputStateOverlay",
        devtools.showSpellingOverlay to "devtools.showSpellingOverlay",
        devtools.showInlineAutofillOverlay to "devtools.showInlineAutofillOverlay",
        devtools.showKeyTouchBoundaries to "devtools.showKeyTouchBoundaries",
        devtools.showDragAndDropHelpers to "devtools.showDragAndDropHelpers",
        devtools.showWindowResizeHandleBoundaries to "devtools.showWindowResizeHandleBoundaries",
        dictionary.enableSystemUserDictionary to "dictionary.enableSystemUserDictionary",
        dictionary.enableFlorisUserDictionary to "dictionary.enableFlorisUserDictionary",
        emoji.preferredSkinTone to "emoji.preferredSkinTone",
        emoji.preferredHairStyle to "emoji.preferredHairStyle",
        emoji.historyEnabled to "emoji.historyEnabled",
        emoji.historyData to "emoji.historyData",
        emoji.historyPinnedUpdateStrategy to "emoji.historyPinnedUpdateStrategy",
        emoji.historyPinnedMaxSize to "emoji.historyPinnedMaxSize",
        emoji.historyRecentUpdateStrategy to "emoji.historyRecentUpdateStrategy",
        emoji.historyRecentMaxSize to "emoji.historyRecentMaxSize",
        emoji.suggestionEnabled to "emoji.suggestionEnabled",
        emoji.suggestionType to "emoji.suggestionType",
        emoji.suggestionUpdateHistory to "emoji.suggestionUpdateHistory",
        emoji.suggestionCandidateShowName to "emoji.suggestionCandidateShowName",
        emoji.suggestionQueryMinLength to "emoji.suggestionQueryMinLength",
        emoji.suggestionCandidateMaxCount to "emoji.suggestionCandidateMaxCount",
        gestures.swipeUp to "gestures.swipeUp",
        gestures.swipeDown to "gestures.swipeDown",
        gestures.swipeLeft to "gestures.swipeLeft",
        gestures.swipeRight to "gestures.swipeRight",
        gestures.spaceBarSwipeUp to "gestures.spaceBarSwipeUp",
        gestures.spaceBarSwipeLeft to "gestures.spaceBarSwipeLeft",
        gestures.spaceBarSwipeRight to "gestures.spaceBarSwipeRight",
        gestures.spaceBarLongPress to "gestures.spaceBarLongPress",
        gestures.deleteKeySwipeLeft to "gestures.deleteKeySwipeLeft",
        gestures.deleteKeyLongPress to "gestures.deleteKeyLongPress",
        gestures.swipeDistanceThreshold to "gestures.swipeDistanceThreshold",
        gestures.swipeVelocityThreshold to "gestures.swipeVelocityThreshold",
        glide.enabled to "glide.enabled",
        glide.showTrail to "glide.showTrail",
        glide.trailDuration to "glide.trailDuration",
        glide.showPreview to "glide.showPreview",
        glide.previewRefreshDelay to "glide.previewRefreshDelay",
        glide.immediateBackspaceDeletesWord to "glide.immediateBackspaceDeletesWord",
        inputFeedback.audioEnabled to "inputFeedback.audioEnabled",
        inputFeedback.audioActivationMode to "inputFeedback.audioActivationMode",
        inputFeedback.audioVolume to "inputFeedback.audioVolume",
        inputFeedback.audioFeatKeyPress to "inputFeedback.audioFeatKeyPress",
        inputFeedback.audioFeatKeyLongPress to "inputFeedback.audioFeatKeyLongPress",
        inputFeedback.audioFeatKeyRepeatedAction to "inputFeedback.audioFeatKeyRepeatedAction",
        inputFeedback.audioFeatGestureSwipe to "inputFeedback.audioFeatGestureSwipe",
        inputFeedback.audioFeatGestureMovingSwipe to "inputFeedback.audioFeatGestureMovingSwipe",
        inputFeedback.hapticEnabled to "inputFeedback.hapticEnabled",
        inputFeedback.hapticActivationMode to "inputFeedback.hapticActivationMode",
        inputFeedback.hapticVibrationMode to "inputFeedback.hapticVibrationMode",
        inputFeedback.hapticVibrationDuration to "inputFeedback.hapticVibrationDuration",
        inputFeedback.hapticVibrationStrength to "inputFeedback.hapticVibrationStrength",
        inputFeedback.hapticFeatKeyPress to "inputFeedback.hapticFeatKeyPress",
        inputFeedback.hapticFeatKeyLongPress to "inputFeedback.hapticFeatKeyLongPress",
        inputFeedback.hapticFeatKeyRepeatedAction to "inputFeedback.hapticFeatKeyRepeatedAction",
        inputFeedback.hapticFeatGestureSwipe to "inputFeedback.hapticFeatGestureSwipe",
        inputFeedback.hapticFeatGestureMovingSwipe to "inputFeedback.hapticFeatGestureMovingSwipe",
        `internal`.keyboardTutorialCompleted to "internal.keyboardTutorialCompleted",
        `internal`.homeIsBetaToolboxCollapsed to "internal.homeIsBetaToolboxCollapsed",
        `internal`.isImeSetUp to "internal.isImeSetUp",
        `internal`.versionOnInstall to "internal.versionOnInstall",
        `internal`.versionLastUse to "internal.versionLastUse",
        `internal`.versionLastChangelog to "internal.versionLastChangelog",
        `internal`.notificationPermissionState to "internal.notificationPermissionState",
        keyboard.windowConfig to "keyboard.windowConfig",
        keyboard.numberRow to "keyboard.numberRow",
        keyboard.hintedNumberRowEnabled to "keyboard.hintedNumberRowEnabled",
        keyboard.hintedNumberRowMode to "keyboard.hintedNumberRowMode",
        keyboard.hintedSymbolsEnabled to "keyboard.hintedSymbolsEnabled",
        keyboard.hintedSymbolsMode to "keyboard.hintedSymbolsMode",
        keyboard.utilityKeyEnabled to "keyboard.utilityKeyEnabled",
        keyboard.utilityKeyAction to "keyboard.utilityKeyAction",
        keyboard.spaceBarMode to "keyboard.spaceBarMode",
        keyboard.capitalizationBehavior to "keyboard.capitalizationBehavior",
        keyboard.fontSizeMultiplierPortrait to "keyboard.fontSizeMultiplierPortrait",
        keyboard.fontSizeMultiplierLandscape to "keyboard.fontSizeMultiplierLandscape",
        keyboard.landscapeInputUiMode to "keyboard.landscapeInputUiMode",
        keyboard.keySpacingVertical to "keyboard.keySpacingVertical",
        keyboard.keySpacingHorizontal to "keyboard.keySpacingHorizontal",
        keyboard.popupEnabled to "keyboard.popupEnabled",
        keyboard.mergeHintPopupsEnabled to "keyboard.mergeHintPopupsEnabled",
        keyboard.longPressDelay to "keyboard.longPressDelay",
        keyboard.spaceBarSwitchesToCharacters to "keyboard.spaceBarSwitchesToCharacters",
        keyboard.cleanKeyboardDefaultsApplied to "keyboard.cleanKeyboardDefaultsApplied",
        keyboard.betaUxDefaultsApplied to "keyboard.betaUxDefaultsApplied",
        keyboard.incognitoDisplayMode to "keyboard.incognitoDisplayMode",
        localization.displayLanguageNamesIn to "localization.displayLanguageNamesIn",
        localization.displayKeyboardLabelsInSubtypeLanguage to "localization.displayKeyboardLabelsInSubtypeLanguage",
        localization.activeSubtypeId to "localization.activeSubtypeId",
        localization.subtypes to "localization.subtypes",
        other.settingsTheme to "other.settingsTheme",
        other.accentColor to "other.accentColor",
        other.settingsLanguage to "other.settingsLanguage",
        other.showAppIcon to "other.showAppIcon",
        physicalKeyboard.showOnScreenKeyboard to "physicalKeyboard.showOnScreenKeyboard",
        smartbar.enabled to "smartbar.enabled",
        smartbar.layout to "smartbar.layout",
        smartbar.actionArrangement to "smartbar.actionArrangement",
        smartbar.flipToggles to "smartbar.flipToggles",
        smartbar.sharedActionsExpanded to "smartbar.sharedActionsExpanded",
        smartbar.sharedActionsAutoExpandCollapse to "smartbar.sharedActionsAutoExpandCollapse",
        smartbar.sharedActionsExpandWithAnimation to "smartbar.sharedActionsExpandWithAnimation",
        smartbar.extendedActionsExpanded to "smartbar.extendedActionsExpanded",
        smartbar.extendedActionsPlacement to "smartbar.extendedActionsPlacement",
        spelling.languageMode to "spelling.languageMode",
        spelling.useContacts to "spelling.useContacts",
        spelling.useUdmEntries to "spelling.useUdmEntries",
        suggestion.api30InlineSuggestionsEnabled to "suggestion.api30InlineSuggestionsEnabled",
        suggestion.enabled to "suggestion.enabled",
        suggestion.displayMode to "suggestion.displayMode",
        suggestion.blockPossiblyOffensive to "suggestion.blockPossiblyOffensive",
        suggestion.incognitoMode to "suggestion.incognitoMode",
        suggestion.forceIncognitoModeFromDynamic to "suggestion.forceIncognitoModeFromDynamic",
        theme.mode to "theme.mode",
        theme.dayThemeId to "theme.dayThemeId",
        theme.nightThemeId to "theme.nightThemeId",
        theme.accentColor to "theme.accentColor",
        theme.sunriseTime to "theme.sunriseTime",
        theme.sunsetTime to "theme.sunsetTime",
        theme.editorColorRepresentation to "theme.editorColorRepresentation",
        theme.editorDisplayKbdAfterDialogs to "theme.editorDisplayKbdAfterDialogs",
        theme.editorLevel to "theme.editorLevel",
    ).also { declaredPrefs ->
        // Reject the model if two preferences share the same storage key
        declaredPrefs
            .groupBy { (pref, _) -> (pref as PreferenceDataImpl<*, *>).key }
            .filter { (_, sameKeyPrefs) -> sameKeyPrefs.size > 1 }
            .mapValues { (_, sameKeyPrefs) -> sameKeyPrefs.map { (_, identifier) -> identifier } }
            .run {
                // At this point groupBy has bucketed the pairs by storage key. Reading that key
                // casts each preference to PreferenceDataImpl, so every entry must be of that
                // class or the cast throws ClassCastException. The filter keeps only keys seen
                // more than once, and mapValues reduces each bucket to its names. For example, if
                // clipboard.historyEnabled and emoji.historyEnabled both reported key k, this map
                // would be {k=[clipboard.historyEnabled, emoji.historyEnabled]}. An empty map
                // means every key is unique, and construction goes on.
                if (this.isNotEmpty()) {
                    // The throw aborts the property initializer and with it the whole
                    // construction. The message embeds the map's toString, so it lists every
                    // clashing key with all the names that use it, not just the first clash found.
                    // The check compares the key alone, so two preferences of different types
                    // under one key are rejected as well, even though the TypedKey built below
                    // would tell them apart.
                    throw PreferenceModelDuplicateKeyException(
                        "Preference model 'ru.fenlenex.keyboard.app.FlorisPreferenceModel' contains duplicate keys $this\n"
                    )
                }
            }
    }.map { (pref, _) -> pref }.associate {
        // Each preference becomes a TypedKey made of its type and storage key, mapped to the
        // preference itself; this uses the same cast as the duplicate check. The check above
        // guarantees unique keys, so no two entries can yield the same TypedKey. As a result,
        // associate, which keeps the last value on a repeated key, never drops an entry here. The
        // result is the map this model exposes, and a preference left out of the list above is
        // absent from it.
        TypedKey(
            type = (it as PreferenceDataImpl<*, *>).type,
            key = it.key
        ) to it
    }
}
