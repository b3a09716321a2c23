/*
 * Builds the reply lists sent back over the bridge's channel: a one-element list on success, and a
 * three-element list on error.
 */
package dev.fentebex.quill_native_bridge.generated

import android.util.Log
import io.flutter.plugin.common.StandardMessageCodec

/** The API exchanges only standard values, so the codec adds no types of its own. */
class QuillNativeBridgePigeonCodec : StandardMessageCodec()

/** A success reply: the result as the only element. */
fun wrapResult(result: Any?): List<Any?> = listOf(result)

/** A failure reply: code, message and details, as QuillNativeBridgeMessageHandler builds them. */
fun wrapError(exception: Throwable): List<Any?> =
  if (exception is FlutterError) {
    listOf(exception.code, exception.message, exception.details)
  } else {
    // An exception that is not a FlutterError is reported by its class name, with its cause and
    // full stack trace packed into the details string.
    listOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
  }
