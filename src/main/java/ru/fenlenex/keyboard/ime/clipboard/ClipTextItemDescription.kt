package ru.fenlenex.keyboard.ime.clipboard

import android.net.Uri
import android.util.Patterns
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The line above a text clip that is a link: its site, or what [urlInfoMap] knows about the link.
 * Other texts have none.
 */
@Composable
fun ClipTextItemDescription(modifier: Modifier?, text: String, urlInfoMap: Map<String, Any>) {
    val url = text.trim()
    if (!Patterns.WEB_URL.matcher(url).matches()) return
    val description = urlInfoMap[url]?.toString() ?: Uri.parse(if ("://" in url) url else "https://$url").host ?: return
    Text(
        text = description,
        modifier = modifier ?: Modifier,
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.labelSmall,
    )
}
