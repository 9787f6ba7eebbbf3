// Stand-ins for the shrunk build's `SizeKt` and `OffsetKt` of foundation-layout: private modifier
// values (`FillWholeMaxWidth`), and the JVM names of functions with Dp parameters, which the lowered
// code calls with the Dp as a Float (or, in places, as a Dp). `$default` forms take the mask of the
// arguments not given. Each hands on to the public modifier.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

typealias SizeKt = SizeKtStandIn

object SizeKtStandIn {
    @JvmField
    val FillWholeMaxWidth = Modifier.fillMaxWidth()

    @JvmField
    val FillWholeMaxSize = Modifier.fillMaxSize()

    fun height_3ABfNKs(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))

    @JvmName("height_3ABfNKs_dp")
    fun height_3ABfNKs(modifier: Modifier, height: Dp): Modifier = modifier.height(height)

    // Bit 0: min not given; bit 1: max not given.
    fun `heightIn_VpY3zN4$default`(modifier: Modifier, min: Float, max: Float, default: Int): Modifier =
        modifier.heightIn(
            min = if (default and 1 != 0) Dp.Unspecified else Dp(min),
            max = if (default and 2 != 0) Dp.Unspecified else Dp(max),
        )

    fun size_3ABfNKs(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))

    @JvmName("size_3ABfNKs_dp")
    fun size_3ABfNKs(modifier: Modifier, size: Dp): Modifier = modifier.size(size)

    fun requiredSize_3ABfNKs(modifier: Modifier, size: Float): Modifier = modifier.requiredSize(Dp(size))
}

typealias OffsetKt = OffsetKtStandIn

object OffsetKtStandIn {
    fun padding(modifier: Modifier, paddingValues: PaddingValues): Modifier = modifier.padding(paddingValues)

    fun padding_3ABfNKs(modifier: Modifier, all: Float): Modifier = modifier.padding(Dp(all))

    @JvmName("padding_3ABfNKs_dp")
    fun padding_3ABfNKs(modifier: Modifier, all: Dp): Modifier = modifier.padding(all)

    // Bit 0: horizontal not given; bit 1: vertical not given.
    fun `padding_VpY3zN4$default`(modifier: Modifier, horizontal: Float, vertical: Float, default: Int): Modifier =
        modifier.padding(
            horizontal = if (default and 1 != 0) Dp(0f) else Dp(horizontal),
            vertical = if (default and 2 != 0) Dp(0f) else Dp(vertical),
        )

    // Bits 0 to 3: start, top, end, bottom not given.
    fun `padding_qDBjuR0$default`(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, default: Int): Modifier =
        modifier.padding(
            start = if (default and 1 != 0) Dp(0f) else Dp(start),
            top = if (default and 2 != 0) Dp(0f) else Dp(top),
            end = if (default and 4 != 0) Dp(0f) else Dp(end),
            bottom = if (default and 8 != 0) Dp(0f) else Dp(bottom),
        )
}
