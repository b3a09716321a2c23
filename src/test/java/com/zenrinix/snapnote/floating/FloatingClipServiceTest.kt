package com.zenrinix.snapnote.floating

import android.app.Application
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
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
import com.zenrinix.snapnote.widget.WidgetOpenActionContract
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration
import java.util.TreeMap

@RunWith(RobolectricTestRunner::class)
class FloatingClipServiceTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /** What Dart received on the bubble's channel, as "method arguments". */
    private val dartCalls = ArrayList<String>()
    private var clipReply: Any? = true
    private lateinit var service: ServiceController<FloatingClipService>

    @Before
    fun grantOverlays() {
        ShadowSettings.setCanDrawOverlays(true)
        FloatingClipService.history.clear()
    }

    /** Starts the app, has Dart answer the bubble's channel, and starts the bubble the way the app does. */
    private fun startBubble(withEngine: Boolean = true) {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        if (withEngine) playDart() else FlutterEngineCache.getInstance().remove(MainActivity.ENGINE_ID)
        assertEquals(true, if (withEngine) DartSide.call("snapnote/overlay", "startFloatingService") else true)
        val start = shadowOf(app).nextStartedService ?: Intent(app, FloatingClipService::class.java)
        service = Robolectric.buildService(FloatingClipService::class.java, start).create().startCommand(0, 1)
        idle()
    }

    private fun playDart() {
        val dart = FlutterEngineCache.getInstance().get(MainActivity.ENGINE_ID)!!.dartExecutor.dartMessenger
        MethodChannel(dart, QuickActionHelper.CHANNEL).setMethodCallHandler { call, result ->
            dartCalls.add("${call.method} ${(call.arguments as? Map<*, *>)?.let { TreeMap(it) } ?: call.arguments}")
            when (call.method) {
                "getTags" -> result.success(listOf(mapOf("id" to "t1", "name" to "work")))
                "clipText" -> result.success(clipReply)
                else -> result.success(true)
            }
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** The overlay windows on screen (the app's own activity window aside). */
    private fun windows(): List<View> = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        .views.filterNot { it.javaClass.simpleName == "DecorView" }

    private fun messages() = windows().filterIsInstance<TextView>().map { it.text.toString() }

    private fun View.find(match: (View) -> Boolean): View? =
        if (match(this)) this else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(match) } }

    private fun tapStrip() {
        Thread.sleep(550) // the strip drops taps closer than 500 ms
        val strip = (windows().filterIsInstance<FloatingClipView>().single()).getChildAt(0)
        val now = SystemClock.uptimeMillis()
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        idle()
    }

    private fun menu(item: FloatingMenuOverlay.MenuItem) {
        tapStrip()
        windows().filterIsInstance<FloatingMenuOverlay>().single().getChildAt(item.ordinal).performClick()
        idle()
    }

    private fun clip(text: String?) {
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        if (text == null) clipboard.clearPrimaryClip() else clipboard.setPrimaryClip(ClipData.newPlainText("t", text))
        menu(FloatingMenuOverlay.MenuItem.CLIP)
    }

    private fun quickNote(text: String, tag: String? = null) {
        menu(FloatingMenuOverlay.MenuItem.QUICK_NOTE)
        val overlay = windows().filterIsInstance<QuickNoteOverlay>().single()
        overlay.input.setText(text)
        if (tag != null) overlay.find { it is TextView && it.text == tag }!!.performClick()
        overlay.find { it is ImageButton && it.contentDescription == "To-do" }!!.performClick()
        overlay.find { it is ImageButton && it.contentDescription == "Save" }!!.performClick()
        idle()
    }

    @Test
    fun startingFromTheAppShowsTheStripAndItsNotification() {
        startBubble()
        assertEquals(1, windows().filterIsInstance<FloatingClipView>().size)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)!!).allNotifications.single()
        assertEquals("SnapNote bubble", shadowOf(notification).contentTitle)
    }

    @Test
    fun clipSendsNewClipboardTextToDartOnceAndSaysWhatHappened() {
        startBubble()
        clip("first words")
        assertEquals(listOf("clipText {text=first words}"), dartCalls)
        assertEquals(listOf("Clipped to SnapNote"), messages())
        clip("first words")
        assertEquals(1, dartCalls.size)
        assertEquals("Already clipped", messages().last())
        clip(null)
        assertEquals("The clipboard is empty", messages().last())
        clipReply = false
        clip("second words")
        assertEquals("Clip failed", messages().last())

        clip("snapnote://note/42")
        assertEquals(2, dartCalls.size)
        val open = shadowOf(app).nextStartedActivity
        assertEquals(WidgetOpenActionContract.ACTION_WIDGET_OPEN, open.action)
        assertEquals("""{"target":"link","url":"snapnote:\/\/note\/42"}""", WidgetOpenActionContract.extractPayload(open))
    }

    @Test
    fun aQuickNoteWithATagIsSavedThroughDart() {
        startBubble()
        quickNote("buy milk", tag = "#work")
        assertEquals(listOf("getTags null", "saveQuickNote {isTodo=true, tagIds=[t1], text=buy milk}"), dartCalls)
        assertEquals("Note saved", messages().last())
        assertTrue(windows().none { it is QuickNoteOverlay })
    }

    @Test
    fun withoutAnEngineTheClipSaysSoAndAQuickNoteIsKeptUntilTheAppComesUp() {
        startBubble(withEngine = false)
        clip("words")
        assertEquals("Open SnapNote once, then clip again", messages().last())
        quickNote("kept note")
        assertEquals("Kept on this device until SnapNote opens", messages().last())

        val app = Robolectric.buildActivity(MainActivity::class.java).create()
        playDart()
        app.start().resume()
        idle()
        assertEquals(listOf("saveQuickNote {isTodo=true, tagIds=[], text=kept note}"), dartCalls)
    }

    @Test
    fun theHistoryListsRecentClipsAndClipsOneAgain() {
        startBubble()
        clip("alpha")
        clip("beta")
        menu(FloatingMenuOverlay.MenuItem.HISTORY)
        val history = Robolectric.buildActivity(ClipboardHistoryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf("beta", "alpha"), dialog.items.map { it.toString() })
        dialog.clickOnItem(1)
        assertTrue(history.get().isFinishing)
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        idle()
        assertEquals("clipText {text=alpha}", dartCalls.last())
        assertEquals(3, dartCalls.size)
    }

    @Test
    fun stopFromTheNotificationRemovesEveryWindow() {
        startBubble()
        clip("words")
        tapStrip()
        assertEquals(3, windows().size)
        val stop = shadowOf(app.getSystemService(NotificationManager::class.java)!!).allNotifications.single().actions[0]
        service.withIntent(shadowOf(stop.actionIntent).savedIntent).startCommand(0, 2)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
        assertEquals(emptyList<View>(), windows())
    }
}
