// Stand-ins for the shrunk build's icon getters under their R8 owners (`InfoKt.getHelpOutline`,
// `KClasses.getTouchApp`, `InfoKt.getExpandMore`, `MicKt.getExpandLess`, `KClasses.getBuild`).
// Each hands on to the icon of material-icons.
@file:JvmName("IconGetters")
@file:Suppress("DEPRECATION")

package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector

fun InfoKtStandIn.getHelpOutline(): ImageVector = Icons.Filled.HelpOutline

fun InfoKtStandIn.getExpandMore(): ImageVector = Icons.Filled.ExpandMore

fun MicKtStandIn.getExpandLess(): ImageVector = Icons.Filled.ExpandLess

fun KClassesStandIn.getTouchApp(): ImageVector = Icons.Filled.TouchApp

fun KClassesStandIn.getBuild(): ImageVector = Icons.Filled.Build
