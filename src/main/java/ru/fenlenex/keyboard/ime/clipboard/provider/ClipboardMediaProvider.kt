package ru.fenlenex.keyboard.ime.clipboard.provider

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File

/**
 * Serves the copies of the image and video clips (noBackupFilesDir/clipboard_files/<id>) under
 * their uris, so that the app of the field that a clip is pasted into can read it: pasting grants
 * it read access to that one uri.
 */
class ClipboardMediaProvider : ContentProvider() {
    companion object {
        const val AUTHORITY = "ru.fenlenex.keyboard.provider.clipboard"
    }

    override fun onCreate() = true

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = File(File(context!!.noBackupFilesDir, "clipboard_files"), ContentUris.parseId(uri).toString())
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri): String? = null

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
