package coil3

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.navigation.NavHostController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ru.fenlenex.keyboard.lib.ext.Extension
import ru.fenlenex.keyboard.lib.ext.ExtensionManager

/**
 * App suspend lambdas that the shrinker merged under this name; class 8 exports an extension to the
 * file the user picked (TooltipLambda1 id 6), says so, and leaves the export screen. It does not
 * suspend: the archive is small and is written at once.
 */
class `RealImageLoader$execute$result$1`(
    @JvmField val `$navController`: NavHostController,
    @JvmField val `$extension`: Extension,
    @JvmField val `$uri`: Uri,
    @JvmField val `$lazy`: Lazy<*>,
    @JvmField val `$context`: Context,
    @JvmField val `$completion`: Continuation<*>?,
    @JvmField val `$r8$classId`: Int,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val extensionManager = `$lazy`.value as ExtensionManager
        val message = try {
            extensionManager.export(`$extension`, `$uri`)
            "Расширение «${`$extension`.meta.title}» сохранено"
        } catch (e: Exception) {
            "Не удалось сохранить: ${e.message}"
        }
        Toast.makeText(`$context`, message, Toast.LENGTH_LONG).show()
        `$navController`.popBackStack()
        return Unit
    }
}
