// Stand-in for coil's ImageLoader, which is not a dependency: only its Builder, which the clipboard
// panel makes and hands to its cells, where the app decodes the clips itself.
package coil3

import android.content.Context

class ImageLoader {
    class Builder(@Suppress("UNUSED_PARAMETER") context: Context)
}
