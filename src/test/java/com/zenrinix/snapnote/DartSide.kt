/*
 * Lets a test drive a native method channel as if the Dart side had called it. The main looper is
 * pumped until a reply arrives or twenty seconds pass.
 */
package com.zenrinix.snapnote

import android.os.Looper
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Shadows.shadowOf

/**
 * Plays the Dart side: calls a native channel over the engine MainActivity keeps, and waits for the reply;
 * [whileWaiting] plays the host meanwhile (such as a picker the call opened).
 */
object DartSide {
    fun call(channel: String, method: String, arguments: Any? = null, whileWaiting: () -> Unit = {}): Any? {
        // If nothing replies before the deadline, the sentinel "no reply" comes back. Errors come
        // back as "error <code>" and a missing handler as "notImplemented", so tests can compare
        // plain values.
        var reply: Any? = "no reply"
        var replied = false
        // The engine must already be cached under MainActivity.ENGINE_ID, so an activity has to be
        // launched first; otherwise the !! throws.
        val dart = FlutterEngineCache.getInstance().get(MainActivity.ENGINE_ID)!!.dartExecutor.dartMessenger
        MethodChannel(dart, channel).invokeMethod(method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) { reply = result; replied = true }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode"; replied = true }
            override fun notImplemented() { reply = "notImplemented"; replied = true }
        })
        // Media work replies later, on the main thread.
        val deadline = System.currentTimeMillis() + 20_000
        while (!replied && System.currentTimeMillis() < deadline) {
            // Idling runs the work queued on the main thread, so handlers posted there get to run
            // and reply.
            shadowOf(Looper.getMainLooper()).idle()
            whileWaiting()
            Thread.sleep(10)
        }
        return reply
    }
}
