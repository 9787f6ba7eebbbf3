package dev.garroren.compose.tooltip

import kotlin.time.Duration.Companion.milliseconds

/** How long a tooltip stays after the long press that showed it ends. */
val TooltipLongPressHideTimeout = 1500.milliseconds

/** How long a tooltip stays while the pointer hovers over its anchor. */
val TooltipHoverHideTimeout = 1500.milliseconds
