/*
 * Plays the screen, the user and Dart around the floating bubble for both the launcher script and
 * FloatingClipServiceTest. start must run before anything that reads service or taps a window: it
 * asks the app to start the bubble and keeps the resulting ServiceController, which callers later
 * use to send intents and to destroy the service. windows reads the overlays from Robolectric's
 * window manager. tapStrip, menu and writeQuickNote find views among those overlays, click them,
 * and then idle the main looper so the work they post runs. playDart answers the bubble channel
 * from the Dart end and logs each call.
 */
package com.zenrinix.snapnote.floating

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import com.zenrinix.snapnote.DartSide
import com.zenrinix.snapnote.MainActivity
import com.zenrinix.snapnote.quicktile.QuickActionHelper
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration
import java.util.TreeMap

/** Plays the screen and the user around the bubble: overlay windows, clipboard, taps on the strip and the menu. */
object BubbleHost {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Assigned only by start; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var service: ServiceController<FloatingClipService>

    /** Plays Dart on the bubble's channel: each call lands in [calls] as "method arguments" and gets [reply]. */
    fun playDart(calls: MutableList<String>, reply: (String) -> Any? = { if (it == "getTags") listOf(mapOf("id" to "t1", "name" to "work")) else true }) {
        val dart = FlutterEngineCache.getInstance().get(MainActivity.ENGINE_ID)!!.dartExecutor.dartMessenger
        MethodChannel(dart, QuickActionHelper.CHANNEL).setMethodCallHandler { call, result ->
            calls.add("${call.method} ${(call.arguments as? Map<*, *>)?.let { TreeMap(it) } ?: call.arguments}")
            result.success(reply(call.method))
        }
    }

    /** Grants the overlay permission and starts the bubble as the app asks Android to over snapnote/overlay. */
    fun start() {
        ShadowSettings.setCanDrawOverlays(true)
        DartSide.call("snapnote/overlay", "startFloatingService")
        // Builds the service from the intent the app recorded and runs startCommand with flags 0
        // and start id 1.
        service = Robolectric.buildService(FloatingClipService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        idle()
    }

    /**
     * Runs main-looper tasks that fall due within the next 50 ms of fake time.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** The overlay windows on screen (the app's own activity window aside). */
    fun windows(): List<View> = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        .views.filterNot { it.javaClass.simpleName == "DecorView" }

    /**
     * A message counts only if its whole overlay window is a TextView.
     */
    fun messages() = windows().filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * A depth-first, pre-order search that returns the first view matching `match`, or null if
     * none does.
     */
    fun View.find(match: (View) -> Boolean): View? =
        if (match(this)) this else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(match) } }

    fun copy(text: String?) {
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        // null stands for an empty clipboard.
        if (text == null) clipboard.clearPrimaryClip() else clipboard.setPrimaryClip(ClipData.newPlainText("t", text))
    }

    fun tapStrip() {
        Thread.sleep(550) // the strip drops taps closer than 500 ms
        // Down and up at the same point, 50 ms apart with no move between them, make a tap on the
        // strip's first child.
        val strip = windows().filterIsInstance<FloatingClipView>().single().getChildAt(0)
        val now = SystemClock.uptimeMillis()
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        idle()
    }

    fun menu(item: FloatingMenuOverlay.MenuItem) {
        tapStrip()
        // The menu's children are looked up by the item's ordinal, so their order must match the
        // enum.
        windows().filterIsInstance<FloatingMenuOverlay>().single().getChildAt(item.ordinal).performClick()
        idle()
    }

    /** Writes [text] in the open quick-note card as a to-do, picks [tag] if given, and saves. */
    fun writeQuickNote(overlay: QuickNoteOverlay, text: String, tag: String? = null) {
        overlay.input.setText(text)
        // The tag's chip shows "#" plus the tag name; !! fails if no such chip exists.
        if (tag != null) overlay.find { it is TextView && it.text == "#$tag" }!!.performClick()
        // Marks the note as a to-do and then saves, finding both buttons by content description.
        overlay.find { it is ImageButton && it.contentDescription == "To-do" }!!.performClick()
        overlay.find { it is ImageButton && it.contentDescription == "Save" }!!.performClick()
        idle()
    }
}
