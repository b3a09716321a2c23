package com.zenrinix.snapnote.quicktile

import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import com.zenrinix.snapnote.MainActivity
import com.zenrinix.snapnote.R
import com.zenrinix.snapnote.floating.FloatingClipService
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONObject

/**
 * What the bubble and the tiles ask of the app's Dart side, over [CHANNEL] on the engine MainActivity keeps.
 * Quick notes written while no engine runs are kept on the device and sent once MainActivity's engine is up.
 */
object QuickActionHelper {
    const val CHANNEL = "snapnote/floating"
    private const val KEY_KEPT_NOTES = "kept_quick_notes"
    private var keptNotes: SharedPreferences? = null

    /** The channel to Dart, or null while the app's engine does not run. */
    fun dartChannel(): MethodChannel? = FlutterEngineCache.getInstance().get(MainActivity.ENGINE_ID)
        ?.let { MethodChannel(it.dartExecutor.binaryMessenger, CHANNEL) }

    /** The store of kept notes; MainActivity opens it before [sendKeptNotes] sends them on. */
    fun keptNotes(context: Context): SharedPreferences =
        context.getSharedPreferences("snapnote_quick_notes", Context.MODE_PRIVATE).also { keptNotes = it }

    /** Hands the clipboard's text to [onText], or returns the message that says why there is none. */
    fun readClipboard(context: Context, onText: (Any?) -> Any?): Int? {
        val clip = try {
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        } catch (e: SecurityException) {
            return R.string.bubble_clipboard_read_failed
        }
        val text = clip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context)?.toString()
        if (text.isNullOrBlank()) return R.string.bubble_clipboard_empty
        onText(text)
        return null
    }

    /** Asks Dart for the tags; [callback] gets a list of TagSuggestion, empty when Dart gives none. */
    @JvmStatic fun requestTags(channel: MethodChannel, callback: Function1<Any?, Any?>) {
        channel.invokeMethod("getTags", null, reply { replied, result ->
            callback((if (replied) result as? List<*> else null).orEmpty().mapNotNull { tag ->
                (tag as? Map<*, *>)?.let { FloatingClipService.TagSuggestion(it["id"].toString(), it["name"].toString()) }
            })
        })
    }

    /** Saves a quick note through Dart, or keeps it here while no engine runs; [onResult] gets (saved, message). */
    fun saveQuickNote(context: Context, text: String, isTodo: Boolean, tagIds: List<String>, onResult: Function2<Any?, Any?, Any?>) {
        val note = mapOf("text" to text, "isTodo" to isTodo, "tagIds" to tagIds)
        val channel = dartChannel()
        if (channel == null) {
            keep(keptNotes(context), JSONObject(note))
            onResult(true, context.getString(R.string.quick_note_saved_locally))
            return
        }
        channel.invokeMethod("saveQuickNote", note, taken { saved ->
            onResult(saved, context.getString(if (saved) R.string.bubble_note_saved else R.string.quick_note_save_failed))
        })
    }

    /** Sends the notes kept while no engine ran on to Dart; a note Dart does not take stays kept. */
    @JvmStatic fun sendKeptNotes() {
        val prefs = keptNotes ?: return
        val channel = dartChannel() ?: return
        val kept = JSONArray(prefs.getString(KEY_KEPT_NOTES, "[]"))
        prefs.edit().remove(KEY_KEPT_NOTES).apply()
        for (i in 0 until kept.length()) {
            val note = kept.getJSONObject(i)
            val tagIds = note.getJSONArray("tagIds")
            channel.invokeMethod("saveQuickNote", mapOf("text" to note.getString("text"), "isTodo" to note.getBoolean("isTodo"),
                "tagIds" to List(tagIds.length()) { tagIds.getString(it) }), taken { saved -> if (!saved) keep(prefs, note) })
        }
    }

    private fun keep(prefs: SharedPreferences, note: JSONObject) {
        prefs.edit().putString(KEY_KEPT_NOTES, JSONArray(prefs.getString(KEY_KEPT_NOTES, "[]")).put(note).toString()).apply()
    }

    /** A reply to saveQuickNote: Dart took the note when it answered with anything but false. */
    private fun taken(onTaken: (Boolean) -> Unit) = reply { replied, result -> onTaken(replied && result != false) }

    /** A reply that calls [onReply] with (true, result) on success and (false, null) otherwise. */
    private fun reply(onReply: (Boolean, Any?) -> Unit) = object : MethodChannel.Result {
        override fun success(result: Any?) = onReply(true, result)
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = onReply(false, null)
        override fun notImplemented() = onReply(false, null)
    }
}
