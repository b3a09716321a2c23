package dev.fentebex.quill_native_bridge.generated

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Generated interface from Pigeon that represents a handler of messages from Flutter.
 */
interface QuillNativeBridgeApi {
  /** Returns HTML from the clipboard, or null if there is none. */
  fun getClipboardHtml(): String?
  /** Writes [html] to the clipboard as HTML. */
  fun copyHtmlToClipboard(html: String)
  /** Returns image bytes from the clipboard, or null if there is none. */
  fun getClipboardImage(): ByteArray?
  /** Writes [imageBytes] to the clipboard as an image. */
  fun copyImageToClipboard(imageBytes: ByteArray)
  /** Returns GIF bytes from the clipboard, or null if there is none. */
  fun getClipboardGif(): ByteArray?
  /** Opens the gallery app. */
  fun openGalleryApp()
  /**
   * Saves the given image bytes to the device gallery and reports the outcome through [callback].
   *
   * @param imageBytes Image bytes.
   * @param name File name.
   * @param fileExtension File extension.
   * @param mimeType MIME type of the image.
   * @param albumName Optional album name.
   */
  fun saveImageToGallery(imageBytes: ByteArray, name: String, fileExtension: String, mimeType: String, albumName: String?, callback: (Result<Unit>) -> Unit)

  companion object {
    /** The codec used by QuillNativeBridgeApi. */
    val codec: MessageCodec<Any?> by lazy {
      // Built on first use and then shared by every channel set up here.
      QuillNativeBridgePigeonCodec()
    }
    /** Sets up an instance of `QuillNativeBridgeApi` to handle messages through the `binaryMessenger`. */
    @JvmOverloads
    fun setUp(binaryMessenger: BinaryMessenger, api: QuillNativeBridgeApi?, messageChannelSuffix: String = "") {
      // An empty suffix adds nothing, while a suffix "x" becomes ".x", giving
      // "...getClipboardHtml.x". This lets several instances register on one messenger without
      // their channel names clashing.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      run {
        // Both ends of a BasicMessageChannel must use the same name, so this string has to match
        // the name the caller sends on.
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.getClipboardHtml$separatedMessageChannelSuffix", codec)
        if (api != null) {
          // The number passed here selects the branch in
          // QuillNativeBridgeMessageHandler.onMessage, so each channel's number must match its
          // method's branch there.
          channel.setMessageHandler(QuillNativeBridgeMessageHandler(api, 0))
        } else {
          // A null api removes the handler, so calling setUp with null unregisters every channel.
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.copyHtmlToClipboard$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler(QuillNativeBridgeMessageHandler(api, 1))
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.getClipboardImage$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler(QuillNativeBridgeMessageHandler(api, 2))
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.copyImageToClipboard$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler(QuillNativeBridgeMessageHandler(api, 3))
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.getClipboardGif$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler(QuillNativeBridgeMessageHandler(api, 4))
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.openGalleryApp$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler(QuillNativeBridgeMessageHandler(api, 5))
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.saveImageToGallery$separatedMessageChannelSuffix", codec)
        if (api != null) {
          // Index 6 has no branch of its own; the handler's else branch serves it, reading five
          // arguments and replying through the callback.
          channel.setMessageHandler(QuillNativeBridgeMessageHandler(api, 6))
        } else {
          channel.setMessageHandler(null)
        }
      }
    }
  }
}
