package ru.fenlenex.keyboard.lib.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes

/** Opens [url] in the browser, or in whichever app handles it. */
fun Context.launchUrl(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/** Opens the URL kept in the string resource [id]. */
fun Context.launchUrl(@StringRes id: Int) {
    launchUrl(getString(id))
}
