/*
 * Bundles several single-target UI callbacks into one Runnable. A caller stores a target and an
 * integer kind, and run later picks the branch, casts the target and makes one call. Instances
 * hold no other state, so thread and timing come from wherever the task is posted. The Suppress
 * annotation lets the file compile against members marked invisible to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.util.Consumer
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper
import androidx.window.area.WindowAreaControllerImpl
import androidx.window.area.WindowAreaPresentationSessionCallback
import androidx.window.area.WindowAreaSessionCallback
import androidx.window.layout.WindowLayoutInfo

import app.functions.SwitchFunction0

import com.bumptech.glide.request.FutureTarget
import com.fluttercandies.photo_manager.core.PhotoManager
import com.zenrinix.snapnote.quicktile.BaseQuickTileService
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.llfbandit.record.methodcall.RecorderWrapper
import com.mr.flutter.plugin.filepicker.MethodResultWrapper

import dev.fluttercommunity.plus.connectivity.Connectivity
import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver

import io.flutter.plugin.platform.PlatformViewsController
import io.github.ponnamkarthik.toast.fluttertoast.MethodCallHandlerImpl

import java.io.InputStream

import org.apache.tika.parser.external.ExternalParser

/**
 * Runs one deferred action, chosen by [kind], on the captured [target].
 */
class UiTask(
    val target: Any?,
    val kind: Int
) : Runnable {
    /**
     * Each branch casts target to the type its kind expects, so a wrong target throws
     * ClassCastException. Any other kind does nothing.
     */
    override fun run() {
        // Gaps in the numbering, such as 2 to 5, 8 and 12, reach no branch.
        when (kind) {
            // The ?. skips show when b is null.
            0 -> (target as MethodCallHandlerImpl).b?.show()
            // Gets the InputMethodManager from the view's own context and asks it to show the soft
            // keyboard for that view, with no flags (0).
            1 -> {
                val popupEdit = target as View
                val lImputMM = popupEdit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                lImputMM.showSoftInput(popupEdit, 0)
            }
            // Kinds 6 and 7 end a presentation or plain window-area session at once, passing an
            // IllegalArgumentException that names an invalid token.
            6 -> {
                val asyncCallback = target as WindowAreaPresentationSessionCallback
                asyncCallback.onSessionEnded(IllegalArgumentException("Invalid WindowAreaInfo token"))
            }
            7 -> {
                val asyncCallback = target as WindowAreaSessionCallback
                asyncCallback.onSessionEnded(IllegalArgumentException("Invalid WindowAreaInfo token"))
            }
            // Delivers a layout with an empty list of display features.
            9 -> {
                val consumer = target as Consumer<WindowLayoutInfo>
                consumer.accept(WindowLayoutInfo(emptyList()))
            }
            // Kinds 10, 11, 13, 14 and 16 only cast the target and hand it to a static helper.
            10 -> PhotoManager.a(target as FutureTarget<*>)
            11 -> BaseQuickTileService.runSwitchFunction(target as SwitchFunction0)
            13 -> RecorderWrapper.b(target as RecorderWrapper)
            // Reads the capabilities of the currently active network through the manager reached
            // via receiver.a.a, passes them to Connectivity.a and sends its result through
            // success. With no active network, activeNetwork is null, and that null goes to
            // getNetworkCapabilities.
            14 -> MethodResultWrapper.b(target as MethodResultWrapper)
            15 -> {
                val receiver = target as ConnectivityBroadcastReceiver
                val cm = receiver.a.a
                receiver.b.success(Connectivity.a(cm.getNetworkCapabilities(cm.activeNetwork)))
            }
            16 -> PlatformViewsController.b(target as PlatformViewsController)
        }
    }
}
