/*
 * Draws the body of one clipboard entry inside a Box, choosing by item type: an image preview, a
 * video thumbnail with a camera badge, or a text block. Images and videos are read from a file
 * named by the id parsed from the item's content URI. Each file is decoded once per id through
 * remember. Any failure becomes a Result whose message is shown where the preview would be.
 * Non-sensitive entries get a corner button. On images it starts recognition through
 * ClipboardInputLayoutRecognizeLambda. On text it adds the text to the deletion list and marks it
 * as the entry being deleted.
 */
package ru.fenlenex.keyboard.ime.clipboard

import android.content.ContentUris
import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import java.io.File
import org.fennetec.lib.compose.florisVerticalScroll
import org.fennetec.lib.snygg.ui.SnyggIcon
import org.fennetec.lib.snygg.ui.SnyggIconButton
import org.fennetec.lib.snygg.ui.SnyggText
import ru.fenlenex.keyboard.R
import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem
import ru.fenlenex.keyboard.ime.clipboard.provider.ItemType

/**
 * imageText and imageId are passed on to the recognition lambda. The text entry's button writes to
 * deletionList and currentlyDeletingEntry. urlInfoMap goes to ClipTextItemDescription.
 */
internal class ClipboardInputLayoutItemLambda(
  private val item: ClipboardItem,
  private val context: Context,
  private val isRecognizing: Boolean,
  private val imageText: MutableState<String?>,
  private val imageId: MutableState<String?>,
  private val urlInfoMap: Map<String, Any>,
  private val isScrollable: Boolean,
  private val deletionList: SnapshotStateList<String>,
  private val currentlyDeletingEntry: MutableState<String?>,
) : @Composable
((BoxScope) -> Unit) {
  @Composable
  override fun invoke(boxScope: BoxScope) {
    with(boxScope) {
      val isSensitive = item.isSensitive
      if (item.type == ItemType.IMAGE) {
        // Image items must carry a uri. The !! and parseId run outside runCatching, so a null uri,
        // or a last path segment that is not a number, throws during composition.
        val id = ContentUris.parseId(item.uri!!)
        // Clip media is stored under the no-backup files dir, named by its content id
        val file = File(File(context.noBackupFilesDir, "clipboard_files").also { it.mkdirs() }, id.toString())

        // Keyed on id only, so decoding runs once per id and recompositions reuse the cached
        // Result.
        val bitmap = remember(id) {
          // runCatching turns a missing file (check) or an undecodable one (decodeFile returning
          // null) into a failed Result instead of an exception.
          runCatching {
            check(file.exists()) { "Unable to resolve image at ${file.absolutePath}" }
            checkNotNull(BitmapFactory.decodeFile(file.absolutePath)) { "Unable to decode image at ${file.absolutePath}" }
              .asImageBitmap()
          }
        }
        if (bitmap.isSuccess) {
          Image(
            bitmap = bitmap.getOrThrow(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
          )
          // The recognize button is hidden for sensitive clips and while recognition is in
          // progress.
          if (!isSensitive && !isRecognizing) {
            // The click lambda is remembered with isRecognizing, context and item as keys. A new
            // instance carrying the current values is built only when one of them changes.
            SnyggIconButton(
              onClick = remember(isRecognizing, context, item) {
                ClipboardInputLayoutRecognizeLambda(item, isRecognizing, context, imageText, imageId)
              },
              modifier = Modifier
                .align(Alignment.BottomEnd)
                .background(
                  MaterialTheme.colorScheme.surface,
                  CircleShape
                ),
            ) {
              SnyggIcon(
                imageVector = Icons.Outlined.Close,
                contentDescription = "Прочитать текст",
                modifier = Modifier.padding(0.dp),
              )
            }
          }
        } else {
          // On failure the message from the check calls is shown in place of the image, e.g.
          // "Unable to decode image at <path>".
          SnyggText(text = bitmap.exceptionOrNull()?.message ?: "Unknown error", modifier = Modifier.fillMaxWidth())
        }
      } else if (item.type == ItemType.VIDEO) {
        val id = ContentUris.parseId(item.uri!!)
        val file = File(File(context.noBackupFilesDir, "clipboard_files").also { it.mkdirs() }, id.toString())

        val thumbnail = remember(id) {
          runCatching {
            check(file.exists()) { "Unable to resolve video at ${file.absolutePath}" }
            // From API 29 (Q) the File overload of createVideoThumbnail is used, sized to the
            // video's own width and height. Older releases use the path-based MINI_KIND variant.
            val videoBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
              MediaMetadataRetriever().use { retriever ->
                retriever.setDataSource(file.absolutePath)
                val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                // If the width or height metadata is missing, !! throws; if it is not numeric,
                // toInt throws. runCatching catches both, and the message is shown as the error
                // text.
                ThumbnailUtils.createVideoThumbnail(file, Size(width!!.toInt(), height!!.toInt()), null)
              }
            } else {
              ThumbnailUtils.createVideoThumbnail(file.absolutePath, MediaStore.Video.Thumbnails.MINI_KIND)
            }
            // The older overload can return null, and checkNotNull turns that into a failed
            // Result.
            checkNotNull(videoBitmap) { "Unable to decode video at ${file.absolutePath}" }.asImageBitmap()
          }
        }
        if (thumbnail.isSuccess) {
          Image(
            bitmap = thumbnail.getOrThrow(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
          )
          // A camera badge in the bottom-start corner marks the thumbnail as a video.
          Icon(
            imageVector = Icons.Filled.Videocam,
            contentDescription = null,
            modifier = Modifier
              .align(Alignment.BottomStart)
              .padding(start = 4.dp, bottom = 4.dp)
              .background(Color.White, CircleShape),
            tint = Color.Black,
          )
        } else {
          SnyggText(text = thumbnail.exceptionOrNull()?.message ?: "Unknown error", modifier = Modifier.fillMaxWidth())
        }
      } else {
        // text holds the raw content even for sensitive clips. It is what the close button adds to
        // deletionList, while the visible text may be masked.
        val text = item.stringRepresentation()
        Column {
          ClipTextItemDescription(null, text, urlInfoMap)
          // The 44.dp end padding keeps text out from under the close button. Sensitive clips have
          // no such button, so they get 0.dp.
          var textModifier = Modifier
            .fillMaxWidth()
            .padding(end = if (isSensitive) 0.dp else 44.dp)
          if (isScrollable) {
            // weight(1f, fill = false) caps the text at the Column's remaining height without
            // stretching it, so the vertical scroll has a bounded height to scroll within.
            textModifier = textModifier.weight(1f, fill = false).florisVerticalScroll()
          }
          val localContext = LocalContext.current
          // Sensitive clips show a fixed string resource instead of their content.
          val displayText = if (isSensitive) {
            localContext.resources.getString(R.string.clipboard__sensitive_clip_content)
          } else {
            item.stringRepresentation()
          }
          SnyggText(text = displayText, modifier = textModifier)
        }
        if (!isSensitive) {
          // A click adds the text to deletionList, marks it as the entry being deleted, and sets
          // imageId to null.
          SnyggIconButton(
            onClick = {
              deletionList.add(text)
              currentlyDeletingEntry.value = text
              imageId.value = null
            },
            modifier = Modifier
              .align(Alignment.BottomEnd)
              .background(
                MaterialTheme.colorScheme.surface,
                CircleShape
              ),
          ) {
            SnyggIcon(imageVector = Icons.Outlined.Close)
          }
        }
      }
    }
  }
}
