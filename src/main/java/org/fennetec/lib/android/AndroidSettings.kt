package org.fennetec.lib.android

import android.content.Context
import android.provider.Settings

/**
 * Reads system settings through a Context, so callers need not fetch the content resolver
 * themselves.
 */
object AndroidSettings {
    object Secure {
        // Null when the setting is not set.
        fun getString(context: Context, name: String): String? =
            Settings.Secure.getString(context.contentResolver, name)
    }
}
