package org.fennetec.lib.compose

import androidx.compose.runtime.staticCompositionLocalOf
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

// Formats a date and time the way the device's locale writes it, in the device's time zone, so
// an Instant can be formatted directly.
val LocalLocalizedDateTimeFormatter = staticCompositionLocalOf<DateTimeFormatter> {
    DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).withZone(ZoneId.systemDefault())
}
