// Stand-in for the shrunk build's `kotlin.reflect.full.KClasses`, an owner that R8 gave to icon
// getters and to the cache field of an icon built in place; kotlin-reflect is not a dependency.
// Only the name is here (see kotlin/text/ShrunkOwners.kt); the object is beside the other icon
// stand-ins.
package kotlin.reflect.full

typealias KClasses = androidx.compose.material.icons.filled.KClassesStandIn
