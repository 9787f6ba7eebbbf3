// Stand-ins for the shrunk build's owners in kotlin.text: the lowered code calls
// `UStringsKt.SnyggRow`, `UStringsKt.SnyggBox`, `RegexKt.SnyggIcon` and
// `RegexKt.systemServiceOrNull`. Only the names are here: the objects they stand for live outside
// kotlin.*, whose classes Robolectric loads outside its sandbox, where they would not see the
// app's Compose and Android classes.
package kotlin.text

typealias UStringsKt = org.fennetec.lib.snygg.ui.UStringsKtStandIn

typealias RegexKt = org.fennetec.lib.snygg.ui.RegexKtStandIn
