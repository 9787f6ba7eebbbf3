// Stand-in for the Java getter `getClipboard()` of the preferences' clipboard group, as the lowered
// code calls it (RefreshAiAccessCollector id 4). It hands on to the property.
@file:JvmName("PreferenceGetters")

package ru.fenlenex.keyboard.app

fun FlorisPreferenceModel.getClipboard() = clipboard
