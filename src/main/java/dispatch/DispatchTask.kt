/*
 * Packs several small callbacks into one Runnable type. The creator stores an integer kind and up
 * to two arguments, and run later switches on kind, casts both arguments to the types that branch
 * expects and makes one call with them. Instances share no state, so the thread and timing depend
 * on where the caller posts the task. The Suppress annotation lets the file compile against
 * members that Kotlin would otherwise treat as not visible to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dispatch

import android.app.job.JobParameters
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.view.Surface
import android.widget.TextView

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.window.area.RearDisplaySessionImpl
import androidx.window.area.WindowAreaControllerImpl
import androidx.window.embedding.ExtensionEmbeddingBackend

import com.antonkarpenko.ffmpegkit.FFmpegKitFlutterMethodResultHandler
import com.fluttercandies.flutter_image_compress.core.CompressListHandler
import com.zenrinix.snapnote.floating.FloatingClipService
import com.zenrinix.snapnote.floating.FloatingClipView
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.journeyapps.barcodescanner.camera.CameraInstance
import com.journeyapps.barcodescanner.camera.CameraParametersCallback
import com.llfbandit.record.record.recorder.RecordThread
import com.llfbandit.record.record.stream.RecorderRecordStreamHandler
import com.mr.flutter.plugin.filepicker.MethodResultWrapper

import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugins.camera.media.ImageStreamReader

import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.android.HandlerContext

import org.apache.commons.io.input.ReadAheadInputStream
import org.apache.tika.embedder.ExternalEmbedder
import org.apache.tika.parser.external.ExternalParser
import org.apache.tika.pipes.async.AsyncProcessor
import org.apache.tika.pipes.pipesiterator.TotalCounter

/**
 * Runs one deferred action, chosen by [kind], on the two captured values.
 */
class DispatchTask(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {
    /**
     * Kinds with no branch of their own (1, 2, 4, 7, 9, 10 and others) fall to the else branch.
     * That branch treats first as a RecorderRecordStreamHandler and second as a ByteArray, so a
     * mismatched pair throws ClassCastException at the cast.
     */
    override fun run() {
        when (kind) {
            // Detaches the listener from the binding, so it receives no further permission-request
            // results.
            0 -> {
                val binding = first as ActivityPluginBinding
                val listener = second as PluginRegistry.RequestPermissionsResultListener
                binding.removeRequestPermissionsResultListener(listener)
            }
            // Hands over a Typeface that is already loaded; no font loading happens here.
            3 -> {
                val callback = first as ResourcesCompat.FontCallback
                val typeface = second as Typeface
                callback.onFontRetrieved(typeface)
            }
            // The network type is read when the task runs, not when it was built, so the listener
            // gets the current value.
            5 -> {
                val typeObserver = first as NetworkTypeObserver
                val listener = second as NetworkTypeObserver.Listener
                listener.onNetworkTypeChanged(typeObserver.getNetworkType())
            }
            // Cancellation flows one way only: a cancelled settable future cancels the other
            // future without interrupting it (false). Normal or failed completion of the settable
            // future leaves the other untouched.
            6 -> {
                val settable = first as SettableFuture<*>
                val future = second as ListenableFuture<*>
                if (settable.isCancelled) {
                    future.cancel(false)
                }
            }
            8 -> {
                val listener = first as AudioSink.Listener
                val audioTrackConfig = second as AudioSink.AudioTrackConfig
                listener.onAudioTrackReleased(audioTrackConfig)
            }
            // The ArrayList reaches the callback unchanged, and the cast to a List of SplitInfo is
            // unchecked, so element types are not verified here.
            11 -> {
                val wrapper = first as ExtensionEmbeddingBackend.SplitListenerWrapper
                val value = second as ArrayList<*>
                wrapper.callback.accept(value as List<androidx.window.embedding.SplitInfo>)
            }
            // Kinds 12, 13, 14 and 18 only cast and forward the pair to static helpers. Second
            // goes uncast for 12 and 18.
            12 -> FFmpegKitFlutterMethodResultHandler.d(first as EventChannel.EventSink, second)
            13 -> FloatingClipService.fadeOutToast(first as TextView, second as FloatingClipService)
            14 -> FloatingClipView.runSetupDragLongPress(first as Ref.BooleanRef, second as FloatingClipView)
            18 -> MethodResultWrapper.c(first as MethodResultWrapper, second)
            // The list is passed to success unchanged.
            19 -> {
                val receiver = first as ConnectivityBroadcastReceiver
                val value = second as ArrayList<*>
                receiver.b.success(value)
            }
            // The !! makes a policy with no listener throw NullPointerException instead of
            // reporting the violation.
            20 -> {
                val policy = first as FragmentStrictMode.Policy
                val declaredViolation = second as Violation
                policy.listener!!.onViolation(declaredViolation)
            }
            // Logs the violation with the fragment tag and then rethrows it. Nothing here catches
            // it, so it escapes run on whichever thread executes the task.
            21 -> {
                val tag = first as String
                val throwIfPolicyViolation = second as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $tag", throwIfPolicyViolation)
                throw throwIfPolicyViolation
            }
            22 -> ImageStreamReader.a(first as EventChannel.EventSink, second as IllegalStateException)
            // Resumes the continuation with Unit in the current thread, without dispatching again
            // through the handler context. The with block supplies the continuation as the
            // receiver that resumeUndispatched needs.
            23 -> {
                val cont = first as CancellableContinuation<Unit>
                val handlerContext = second as HandlerContext
                with(cont) { handlerContext.resumeUndispatched(Unit) }
            }
            // Kinds 27 and 28 likewise just cast the pair and forward it to static helpers.
            27 -> CompressListHandler.c(first as CompressListHandler, second as Context)
            28 -> RecordThread.a(first as RecordThread, second as CountDownLatch)
            else -> RecorderRecordStreamHandler.a(first as RecorderRecordStreamHandler, second as ByteArray)
        }
    }
}
