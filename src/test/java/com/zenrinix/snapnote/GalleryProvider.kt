/*
 * Records media inserts for tests. Each insert keeps a copy of its values and a new temporary
 * file. The row's index becomes the id in the returned URI, which openFile and update then use to
 * find the bytes and the values.
 */
package com.zenrinix.snapnote

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File

/** Plays the system's MediaStore, which Robolectric lacks: keeps each inserted image's values and bytes. */
class GalleryProvider : ContentProvider() {
    /**
     * Rows and files share their indexes: the bytes of row n are in files[n].
     */
    val rows = mutableListOf<ContentValues>()
    val files = mutableListOf<File>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        rows += ContentValues(values)
        files += File.createTempFile("gallery", ".bin")
        // Ids start at zero, so the first insert returns the URI with 0 appended.
        return ContentUris.withAppendedId(uri, rows.size - 1L)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files[ContentUris.parseId(uri).toInt()], ParcelFileDescriptor.parseMode(mode))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        // The new values are merged into the stored row, so later keys overwrite earlier ones and
        // the rest are kept.
        rows[ContentUris.parseId(uri).toInt()].putAll(values)
        return 1
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun getType(uri: Uri): String? = null
}
