/*
 * Gathers the app's recent crash and ANR exits from the ActivityManager history on Android 11 and
 * later. It keeps at most five summaries in a JSON file written through AtomicFile and serves them
 * to Dart over a method channel on a background task queue. collect merges new exits into the
 * store once per instance, using a timestamp cursor to skip exits already seen. detail re-reads
 * the live history to build a filtered trace for one stored id, and clear empties the stored list.
 * load and save share the store and both cap it at 32 KiB.
 */
package com.zenrinix.snapnote

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.util.AtomicFile
import app.functions.SwitchFunction0
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMethodCodec
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * Collects recent crash and ANR exit records from the system and keeps a bounded
 * local copy of them for Dart.
 */
class LocalExitDiagnostics(private val context: Context) {
  /**
   * Resolved lazily, so the file is untouched until the first load or save.
   */
  @Suppress("UNCHECKED_CAST")
  private val store by lazy(SwitchFunction0(this, 6) as () -> AtomicFile)
  private val maxRecords = 5
  private val maxStoreBytes = 32 * 1024
  /**
   * Set by the first collect, so later calls on this instance return the stored list without
   * querying history again.
   */
  private var collected = false

  fun register(messenger: BinaryMessenger) {
    MethodChannel(
      messenger,
      "snapnote/local_exit_diagnostics",
      StandardMethodCodec.INSTANCE,
      messenger.makeBackgroundTaskQueue(),
    ).setMethodCallHandler { call, result ->
      try {
        when (call.method) {
          "collect" -> result.success(collect())
          "clear" -> {
            // Only the records are emptied and the cursor stays, so exits already seen are not
            // collected again after a clear.
            val state = load()
            state.put("records", JSONArray())
            save(state)
            try {
              // A failure deleting this cached text file does not fail the clear.
              File(context.cacheDir, "local_exit_diagnostics/snapnote_diagnostics.txt").delete()
            } catch (_: Exception) {
            }
            result.success(true)
          }
          "detail" -> result.success(detail(call.argument<String>("id").orEmpty()))
          else -> result.notImplemented()
        }
      } catch (exception: Exception) {
        // Failures reach Dart as empty or false results rather than as errors.
        when (call.method) {
          "collect" -> result.success(emptyList<Map<String, Any?>>())
          "clear" -> result.success(false)
          "detail" -> result.success("")
          else -> result.notImplemented()
        }
      } catch (error: LinkageError) {
        // LinkageError is not an Exception, so it needs its own catch; here every method except
        // collect gets null.
        result.success(if (call.method == "collect") emptyList<Map<String, Any?>>() else null)
      }
    }
  }

  private fun collect(): List<Map<String, Any?>> {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return emptyList()
    val state = load()
    if (!collected) {
      collected = true
      val lastCursor = state.optLong("cursor", 0L)
      val latest = history()
      val stored = state.optJSONArray("records") ?: JSONArray()
      val known = (0 until stored.length()).map { stored.getJSONObject(it) }.toMutableList()
      latest
        .filter {
          // Exits at or before the cursor are skipped. For example, with cursor 1000, an exit at
          // 1000 is dropped and one at 1001 goes on to the policy check.
          it.timestamp > lastCursor &&
            ExitDiagnosticPolicy.shouldInclude(it.reason, it.timestamp, System.currentTimeMillis())
        }
        .forEach {
        // Timestamp 1700, pid 4321 and reason 6 give "1700:4321:6"; detail matches history entries
        // by rebuilding this same form.
        val id = "${it.timestamp}:${it.pid}:${it.reason}"
        if (known.none { item -> item.optString("id") == id }) {
          known += JSONObject().apply {
            put("id", id)
            put("timestamp", it.timestamp)
            put("kind", when (it.reason) {
              ApplicationExitInfo.REASON_CRASH_NATIVE -> "native_crash"
              ApplicationExitInfo.REASON_ANR -> "anr"
              else -> "java_crash"
            })
            put("device", "${Build.MANUFACTURER} ${Build.MODEL}")
            put("android", Build.VERSION.RELEASE)
          }
        }
      }
      // Only the five newest are kept, so with six known records the oldest leaves the store.
      val records = known.sortedByDescending { it.optLong("timestamp") }.take(maxRecords)
      // The cursor is taken from all known records, including trimmed ones, so a trimmed exit is
      // not re-added later.
      val newCursor = maxOf(lastCursor, known.maxOfOrNull { it.optLong("timestamp") } ?: lastCursor)
      // Saves only when the cursor moved or the record count changed, so a call with nothing new
      // does not write.
      if (newCursor != lastCursor || records.size != stored.length()) {
        state.put("cursor", newCursor)
        state.put("records", JSONArray(records))
        save(state)
      }
    }
    // When this call collected, state already holds the merged and trimmed list.
    val records = state.optJSONArray("records") ?: JSONArray()
    return (0 until records.length()).map {
      val item = records.getJSONObject(it)
      mapOf(
        "id" to item.getString("id"),
        "timestamp" to item.getLong("timestamp"),
        "kind" to item.getString("kind"),
        "device" to item.getString("device"),
        "android" to item.getString("android"),
      )
    }
  }

  private fun detail(id: String): String {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return ""
    val stored = load().optJSONArray("records") ?: return ""
    // Only ids present in the store are looked up in the history.
    if ((0 until stored.length()).none { stored.getJSONObject(it).optString("id") == id }) return ""
    // A stored id whose exit the system no longer keeps gives "".
    val info = history().firstOrNull { "${it.timestamp}:${it.pid}:${it.reason}" == id } ?: return ""
    val reason = if (info.reason == ApplicationExitInfo.REASON_ANR) {
      // ANR descriptions are cut to 1024 characters; crashes get no reason line.
      info.description?.take(1024).orEmpty()
    } else {
      ""
    }
    val trace = try {
      info.traceInputStream?.use { input ->
        val bytes = input.readBounded(128 * 1024)
        String(bytes, Charsets.UTF_8)
          .lineSequence()
          .filter { line ->
            // Keep only stack frames, thread headers and lock lines.
            val text = line.trim()
            text.startsWith("at ") || text.startsWith("#") || text.startsWith("native:") ||
              text.startsWith("\"") || text.startsWith("- waiting") || text.startsWith("- locked")
          }
          .joinToString("\n")
      }.orEmpty()
    } catch (_: Exception) {
      ""
    }
    // Joins the reason and the trace with a blank line and drops whichever is empty, so an exit
    // with neither gives "".
    return listOf(reason.takeIf(String::isNotEmpty)?.let { "ANR reason: $it" }.orEmpty(), trace)
      .filter(String::isNotEmpty)
      .joinToString("\n\n")
  }

  private fun history(): List<ApplicationExitInfo> {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return emptyList()
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Pid 0 and a maximum of 0 ask for every retained exit of this package.
    return manager.getHistoricalProcessExitReasons(context.packageName, 0, 0)
  }

  private fun load(): JSONObject {
    // A missing store reads as an empty state, so the first collect starts from cursor 0.
    val input = try {
      store.openRead()
    } catch (_: FileNotFoundException) {
      return JSONObject()
    }
    return input.use {
      // Reading one byte past the cap lets the check below catch an oversized file without reading
      // all of it.
      val bytes = it.readBounded(maxStoreBytes + 1)
      require(bytes.size <= maxStoreBytes)
      JSONObject(String(bytes, Charsets.UTF_8))
    }
  }

  private fun InputStream.readBounded(limit: Int): ByteArray {
    val output = ByteArrayOutputStream()
    val buffer = ByteArray(4096)
    while (output.size() < limit) {
      // Each read asks only for the bytes still allowed, so the result never exceeds limit.
      val read = read(buffer, 0, minOf(buffer.size, limit - output.size()))
      // A return of -1 marks the end of the stream, and 0 is treated as the end too.
      if (read <= 0) break
      output.write(buffer, 0, read)
    }
    return output.toByteArray()
  }

  private fun save(value: JSONObject) {
    val encoded = value.toString().toByteArray(Charsets.UTF_8)
    // An encoding over the cap fails before the write starts, leaving the existing file untouched.
    require(encoded.size <= maxStoreBytes)
    val output = store.startWrite()
    try {
      output.write(encoded)
      store.finishWrite(output)
    } catch (failure: Exception) {
      // failWrite discards the partial write, so the previous contents stay in place.
      store.failWrite(output)
      throw failure
    }
  }

  companion object {
    /** The store file, created on first use through [SwitchFunction0] kind 6. */
    @JvmStatic
    fun createStore(diagnostics: LocalExitDiagnostics): AtomicFile =
      AtomicFile(File(diagnostics.context.filesDir, "local_exit_diagnostics.json"))
  }
}
