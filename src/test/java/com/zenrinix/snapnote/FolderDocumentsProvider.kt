/*
 * Serves a folder in the cache directory as a document tree for tests. file() and id() convert
 * between document ids and files, so each query, open, create or delete resolves the URI's id to a
 * path and acts on the file system directly.
 */
package com.zenrinix.snapnote

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import java.io.File

/**
 * Plays the documents provider the user picks a tree from: documents are files under [root], ids their
 * paths. It answers the documents protocol (query, open, create and delete calls) as a plain provider,
 * since Robolectric's resolver sends queries in a form that DocumentsProvider turns away.
 */
class FolderDocumentsProvider : ContentProvider() {
    /**
     * Lazy, so the context is read only on first use, after the provider is attached; the folder
     * is created at that point.
     */
    val root: File by lazy { File(context!!.cacheDir, "picked").apply { mkdirs() } }

    override fun onCreate() = true

    /**
     * The id "root" maps to the folder itself, and any other id is a relative path joined onto it,
     * so "a/b.txt" becomes root/a/b.txt.
     */
    private fun file(uri: Uri) = DocumentsContract.getDocumentId(uri).let { if (it == "root") root else File(root, it) }
    /**
     * The inverse of file(): root/a/b.txt gives "a/b.txt", and the folder itself gives "root".
     */
    private fun id(file: File) = if (file == root) "root" else file.relativeTo(root).path

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val cursor = MatrixCursor(arrayOf(Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME))
        // A URI whose last segment is "children" lists the document's direct children, and any
        // other URI returns the document itself as one row. A document that is not a folder has no
        // children, so it yields no rows.
        val files = if (uri.lastPathSegment == "children") file(uri).listFiles().orEmpty().toList() else listOf(file(uri))
        files.forEach { cursor.addRow(arrayOf(id(it), it.name)) }
        return cursor
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))

    /**
     * Only "android:deleteDocument" is handled by name; every other method is treated as a create.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        @Suppress("DEPRECATION")
        val target = extras!!.getParcelable<Uri>("uri")!!
        if (method == "android:deleteDocument") {
            // Deleting a folder also removes everything under it.
            file(target).deleteRecursively()
            return Bundle()
        }
        // The new document is named by its display name and placed inside the target. A folder
        // MIME type makes a directory, and any other type makes an empty file.
        val created = File(file(target), extras.getString(Document.COLUMN_DISPLAY_NAME)!!)
        if (extras.getString(Document.COLUMN_MIME_TYPE) == Document.MIME_TYPE_DIR) created.mkdirs() else created.createNewFile()
        // The reply URI is built on the tree URI with the new document's id, so later calls
        // resolve it through file().
        return Bundle().apply { putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(target, id(created))) }
    }

    /**
     * These are stubs that the document calls above do not use.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun getType(uri: Uri): String? = null
}
