// Stand-ins for material3's theme locals under their file owners, as the lowered code reads them
// (`TypographyKt.LocalTypography`, `ColorSchemeKt.LocalColorScheme`). They hand on to the locals.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.material3

typealias TypographyKt = TypographyKtStandIn

object TypographyKtStandIn {
    val LocalTypography get() = androidx.compose.material3.LocalTypography
}

typealias ColorSchemeKt = ColorSchemeKtStandIn

object ColorSchemeKtStandIn {
    val LocalColorScheme get() = androidx.compose.material3.LocalColorScheme
}
