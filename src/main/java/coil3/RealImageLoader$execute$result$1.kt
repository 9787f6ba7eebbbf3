package coil3

import android.content.Context
import android.net.Uri
import androidx.navigation.NavHostController
import kotlin.coroutines.Continuation
import ru.fenlenex.keyboard.lib.ext.Extension

/**
 * App suspend lambdas that the shrinker merged under this name; class 8 exports or imports an
 * extension through a Uri. Only its shape is here yet; the body comes with the extension jobs.
 */
class `RealImageLoader$execute$result$1`(
    @JvmField val `$navController`: NavHostController,
    @JvmField val `$extension`: Extension,
    @JvmField val `$uri`: Uri,
    @JvmField val `$lazy`: Lazy<*>,
    @JvmField val `$context`: Context,
    @JvmField val `$completion`: Continuation<*>?,
    @JvmField val `$r8$classId`: Int,
)
