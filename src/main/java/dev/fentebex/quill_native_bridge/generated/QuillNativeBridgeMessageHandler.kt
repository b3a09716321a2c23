/*
 * Routes each incoming channel message to one QuillNativeBridgeApi call, chosen by the integer
 * index that QuillNativeBridgeApi.setUp assigns per channel (0 to 6, in interface order), and
 * replies with a list. A success reply holds one element, the return value or null for Unit
 * methods; a failure reply holds three: code, message and details. Arguments are read by position
 * and cast. Synchronous calls reply before onMessage returns, while saveImageToGallery replies
 * from its callback.
 */
package dev.fentebex.quill_native_bridge.generated

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel

/** Dispatches a channel message to the [QuillNativeBridgeApi] method selected by [method]. */
class QuillNativeBridgeMessageHandler(private val api: QuillNativeBridgeApi, private val method: Int) : BasicMessageChannel.MessageHandler<Any?> {
  /**
   * The method index picks the branch; any value other than 0 to 5 falls to the saveImageToGallery
   * branch, which setUp registers as 6.
   */
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    when (method) {
      0 -> {
        // The empty list is only a placeholder; both the try path and the catch path overwrite it
        // before reply is called.
        var wrapped = listOf<Any?>()
        try {
          wrapped = listOf<Any?>(api.getClipboardHtml())
        } catch (exception: Throwable) {
          if (exception is FlutterError) {
            // A FlutterError passes its own code, message and details through unchanged.
            wrapped = listOf<Any?>(exception.code, exception.message, exception.details)
          } else {
            // Other throwables use the class simple name as code (for example
            // IllegalStateException), toString as message, and the cause plus stack trace text as
            // details.
            wrapped = listOf<Any?>(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
          }
        }
        reply.reply(wrapped)
      }
      1 -> {
        // The casts run before the try block, so a message that is not a list with a String at
        // index 0 throws here and no error reply is built.
        val args = message as List<Any?>
        val htmlArg = args[0] as String
        var wrapped = listOf<Any?>()
        try {
          api.copyHtmlToClipboard(htmlArg)
          // Unit methods reply with a single null element to signal success.
          wrapped = listOf<Any?>(null)
        } catch (exception: Throwable) {
          if (exception is FlutterError) {
            wrapped = listOf<Any?>(exception.code, exception.message, exception.details)
          } else {
            wrapped = listOf<Any?>(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
          }
        }
        reply.reply(wrapped)
      }
      2 -> {
        var wrapped = listOf<Any?>()
        try {
          // Wrapping the result in a one-element list keeps a null result distinct from the
          // three-element error shape.
          wrapped = listOf<Any?>(api.getClipboardImage())
        } catch (exception: Throwable) {
          if (exception is FlutterError) {
            wrapped = listOf<Any?>(exception.code, exception.message, exception.details)
          } else {
            wrapped = listOf<Any?>(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
          }
        }
        reply.reply(wrapped)
      }
      3 -> {
        val args = message as List<Any?>
        val imageBytesArg = args[0] as ByteArray
        var wrapped = listOf<Any?>()
        try {
          api.copyImageToClipboard(imageBytesArg)
          wrapped = listOf<Any?>(null)
        } catch (exception: Throwable) {
          if (exception is FlutterError) {
            wrapped = listOf<Any?>(exception.code, exception.message, exception.details)
          } else {
            wrapped = listOf<Any?>(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
          }
        }
        reply.reply(wrapped)
      }
      4 -> {
        var wrapped = listOf<Any?>()
        try {
          wrapped = listOf<Any?>(api.getClipboardGif())
        } catch (exception: Throwable) {
          if (exception is FlutterError) {
            wrapped = listOf<Any?>(exception.code, exception.message, exception.details)
          } else {
            wrapped = listOf<Any?>(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
          }
        }
        reply.reply(wrapped)
      }
      5 -> {
        var wrapped = listOf<Any?>()
        try {
          api.openGalleryApp()
          wrapped = listOf<Any?>(null)
        } catch (exception: Throwable) {
          if (exception is FlutterError) {
            wrapped = listOf<Any?>(exception.code, exception.message, exception.details)
          } else {
            wrapped = listOf<Any?>(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
          }
        }
        reply.reply(wrapped)
      }
      else -> {
        // Arguments are expected in the order imageBytes, name, fileExtension, mimeType,
        // albumName; only albumName may be null.
        val args = message as List<Any?>
        val imageBytesArg = args[0] as ByteArray
        val nameArg = args[1] as String
        val fileExtensionArg = args[2] as String
        val mimeTypeArg = args[3] as String
        val albumNameArg = args[4] as String?
        var wrapped = listOf<Any?>()
        // The reply is sent only when the api invokes this callback, which may happen after
        // onMessage has returned.
        api.saveImageToGallery(imageBytesArg, nameArg, fileExtensionArg, mimeTypeArg, albumNameArg) { result: Result<Unit> ->
          val error = result.exceptionOrNull()
          if (error != null) {
            if (error is FlutterError) {
              wrapped = listOf<Any?>(
                error.code,
                error.message,
                error.details
              )
            } else {
              wrapped = listOf<Any?>(
                error.javaClass.simpleName,
                error.toString(),
                "Cause: " + error.cause + ", Stacktrace: " + Log.getStackTraceString(error)
              )
            }
          } else {
            wrapped = listOf<Any?>(null)
          }
          reply.reply(wrapped)
        }
      }
    }
  }
}
