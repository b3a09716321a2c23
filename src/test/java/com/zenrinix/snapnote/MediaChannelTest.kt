/*
 * Tests the app's native method channels as Dart would use them, inside a MainActivity that
 * Robolectric launches afresh before every test. The tests cover assembling a long PNG from row
 * bands, merging images, saving into the gallery, recognising text, copying into a picked document
 * tree, and replying to a tree pick. Each request goes through call, which defaults to the
 * snapnote/misc channel. A failure comes back as an ordinary reply string, "error " followed by a
 * code, not as an exception. Tests that touch the gallery or documents first install a fake
 * provider, so the app's writes land somewhere the test can read.
 */
package com.zenrinix.snapnote

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.BitmapFactory
import android.provider.DocumentsContract
import android.provider.MediaStore
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
// Native graphics, so that the images really hold their pixels.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaChannelTest {
    private lateinit var activity: MainActivity

    @Before
    fun launch() {
        // setup() takes the activity through create, start and resume, so the channels
        // MainActivity registers at startup exist before the first call.
        activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
    }

    /**
     * Only the recognition test overrides the channel, with "snapnote/ocr".
     */
    private fun call(method: String, arguments: Map<String, Any?>, channel: String = "snapnote/misc") =
        DartSide.call(channel, method, arguments)

    /**
     * One opaque colour over rows*width pixels, four bytes each in r, g, b, alpha order; for
     * example band(2, 4, 255, 0, 0) is 32 bytes. toByte turns 255 into -1, which has the same bit
     * pattern.
     */
    private fun band(rows: Int, width: Int, r: Int, g: Int, b: Int) =
        ByteArray(rows * width * 4) { i -> when (i % 4) { 0 -> r; 1 -> g; 2 -> b; else -> 255 }.toByte() }

    @Test
    fun bandsOfRowsBecomeOnePng() {
        val output = File.createTempFile("long", ".png")
        // The reply is the session id that every later write, finish or cancel must name.
        val session = call("startLongPng", mapOf("width" to 4, "height" to 6, "outputPath" to output.path)) as String
        // Three bands of two rows at offsets 0, 2 and 4 cover the 6 rows exactly: red rows 0–1,
        // green rows 2–3, blue rows 4–5.
        listOf(Triple(255, 0, 0), Triple(0, 255, 0), Triple(0, 0, 255)).forEachIndexed { i, (r, g, b) ->
            assertEquals(true, call("writeLongPngRgba", mapOf("sessionId" to session, "rowOffset" to 2 * i, "rgba" to band(2, 4, r, g, b))))
        }
        // On success the reply echoes the output path.
        assertEquals(output.path, call("finishLongPng", mapOf("sessionId" to session)))
        val png = output.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(4 to 6, png.width to png.height)
        // Samples column 1 of one row from each band: row 0 is red, row 2 green and row 5 blue.
        assertEquals(listOf(Color.RED, Color.GREEN, Color.BLUE), listOf(0, 2, 5).map { png.getPixel(1, it) })
    }

    @Test
    fun writesToAnUnknownSessionOrPastTheHeightAreErrors() {
        // No session exists under this id, so the write is refused before any pixels are checked.
        assertEquals("error long_png_write_failed", call("writeLongPngRgba", mapOf("sessionId" to "nope", "rowOffset" to 0, "rgba" to band(1, 4, 0, 0, 0))))
        val session = call("startLongPng", mapOf("width" to 4, "height" to 2, "outputPath" to File.createTempFile("long", ".png").path)) as String
        // The height is 2, so rows 0–1 exist; two rows at offset 1 would need row 2, which is past
        // the end.
        assertEquals("error long_png_write_failed", call("writeLongPngRgba", mapOf("sessionId" to session, "rowOffset" to 1, "rgba" to band(2, 4, 0, 0, 0))))
        assertEquals("error long_png_finish_failed", call("finishLongPng", mapOf("sessionId" to "nope")))
        // The session is still open after the failed write, and cancelling it replies true.
        assertEquals(true, call("cancelLongPng", mapOf("sessionId" to session)))
    }

    @Test
    fun imagesOfDifferentHeightsMergeIntoOneLongImage() {
        // Writes a solid-colour PNG, 3 pixels wide and `height` tall, to a temp file and returns
        // that file.
        fun png(height: Int, color: Int) = File.createTempFile("part", ".png").also { file ->
            val bitmap = Bitmap.createBitmap(3, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val output = File.createTempFile("merged", ".png")
        val parts = listOf(png(2, Color.RED).path, png(5, Color.BLUE).path)
        // The images are given in stacking order; on success the reply is the output path.
        assertEquals(output.path, call("mergeLongImage", mapOf("paths" to parts, "outputPath" to output.path)))
        val merged = output.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The widths match and the heights add up: 2 + 5 = 7.
        assertEquals(3 to 7, merged.width to merged.height)
        // Row 6 is the last row. It comes from the second, blue image, which fills rows 2–6.
        assertEquals(Color.BLUE, merged.getPixel(1, 6))
        // A single unreadable path fails the whole merge.
        assertEquals("error merge_long_image_failed", call("mergeLongImage", mapOf("paths" to listOf("/no/such.png"), "outputPath" to output.path)))
    }

    @Test
    fun anImageIsSavedIntoTheGallery() {
        // Registers GalleryProvider under the MediaStore authority, so the app's MediaStore
        // inserts reach it; its rows and files record what was written.
        val gallery = Robolectric.setupContentProvider(GalleryProvider::class.java, MediaStore.AUTHORITY)
        val image = File.createTempFile("shot", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The three bytes are not a real PNG, and the checks below expect them to arrive
        // unchanged.
        assertEquals(true, call("saveImage", mapOf("path" to image.path)))
        assertEquals(image.name, gallery.rows.single().getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        // IS_PENDING is expected to be back at 0 once the save finishes.
        assertEquals(0, gallery.rows.single().getAsInteger(MediaStore.Images.Media.IS_PENDING))
        assertEquals(listOf<Byte>(1, 2, 3), gallery.files.single().readBytes().toList())
        assertEquals("error save_image_failed", call("saveImage", mapOf("path" to "/no/such.png")))
    }

    @Test
    fun printedTextIsRecognizedLineByLine() {
        // Two lines of bold 48 px black text on white, with baselines at y 80 and y 160, so each
        // line is clearly separate.
        val bitmap = Bitmap.createBitmap(640, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 48f; typeface = Typeface.DEFAULT_BOLD }
        Canvas(bitmap).apply {
            drawText("HELLO WORLD", 30f, 80f, paint)
            drawText("SNAP NOTE 42", 30f, 160f, paint)
        }
        val image = File.createTempFile("ocr", ".png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        @Suppress("UNCHECKED_CAST")
        val recognition = call("recognizeText", mapOf("path" to image.path), "snapnote/ocr") as Map<String, Any?>
        assertEquals(listOf("HELLO WORLD", "SNAP NOTE 42"), recognition["lines"])
        assertEquals("error recognize_failed", call("recognizeText", mapOf("path" to "/no/such.png"), "snapnote/ocr"))
    }

    @Test
    fun filesAreCopiedIntoAFolderOfThePickedTree() {
        // The documents provider answers for this authority, and the tree URI names its document
        // "root".
        val documents = Robolectric.setupContentProvider(FolderDocumentsProvider::class.java, "com.example.documents")
        val tree = DocumentsContract.buildTreeDocumentUri("com.example.documents", "root").toString()
        val files = listOf("a.txt" to "one", "b.txt" to "two").map { (name, text) ->
            File(File.createTempFile("src", "").apply { delete(); mkdirs() }, name).apply { writeText(text) }.path
        }
        // The files go into a "Backup" folder under the tree root. The reply lists the copied
        // names in the order of paths.
        assertEquals(listOf("a.txt", "b.txt"), call("copyToDocumentTree", mapOf("treeUri" to tree, "paths" to files, "folderName" to "Backup", "overwrite" to true)))
        // documents.root is a real directory, so the copy can be read back from disk.
        assertEquals("two", File(documents.root, "Backup/b.txt").readText())
        // An empty paths list is an error. This call also leaves out "overwrite".
        assertEquals("error saf_copy_failed", call("copyToDocumentTree", mapOf("treeUri" to tree, "paths" to emptyList<String>(), "folderName" to "Backup")))
    }

    @Test
    fun thePickedTreeIsTheReplyToPickDocumentTree() {
        // The sentinel tells "no reply yet" apart from a null result.
        var picked: Any? = "no reply"
        // Sends from the Dart end of the cached engine's messenger, so the app is the side that
        // must answer.
        val dart = FlutterEngineCache.getInstance().get(MainActivity.ENGINE_ID)!!.dartExecutor.dartMessenger
        // The reply is only checked after the activity result below is delivered.
        MethodChannel(dart, "snapnote/misc").invokeMethod("pickDocumentTree", null, object : MethodChannel.Result {
            override fun success(result: Any?) { picked = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        })
        // This takes the recorded start-for-result request off the queue, so it cannot be answered
        // twice.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
        val tree = DocumentsContract.buildTreeDocumentUri("com.example.documents", "root")
        // Feeds RESULT_OK with the tree URI back through the same request intent; the pending Dart
        // call is expected to get the URI as a string.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(tree))
        assertEquals(tree.toString(), picked)
    }
}
