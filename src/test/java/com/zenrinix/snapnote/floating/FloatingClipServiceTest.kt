/*
 * Tests the floating bubble service end to end: its strip window, its notification, clipping,
 * quick notes, the clip history and stopping. Before every test, the shared history is cleared,
 * MainActivity is launched, and BubbleHost takes Dart's side of the bubble channel. From then on
 * every Dart call is logged in dartCalls and answered from clipReply, except getTags. Each test
 * starts the bubble through BubbleHost.start and then acts only through taps and clipboard
 * changes, checking what Dart received and what the overlays and toasts show.
 */
package com.zenrinix.snapnote.floating

import android.app.NotificationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.zenrinix.snapnote.MainActivity
import com.zenrinix.snapnote.floating.BubbleHost.copy
import com.zenrinix.snapnote.floating.BubbleHost.idle
import com.zenrinix.snapnote.floating.BubbleHost.menu
import com.zenrinix.snapnote.floating.BubbleHost.messages
import com.zenrinix.snapnote.floating.BubbleHost.windows
import com.zenrinix.snapnote.widget.WidgetOpenActionContract
import io.flutter.embedding.engine.FlutterEngineCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FloatingClipServiceTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /** What Dart received on the bubble's channel. */
    private val dartCalls = ArrayList<String>()
    /**
     * Dart's answer to every call except getTags; tests set it to false to play a refusal.
     */
    private var clipReply: Any? = true

    @Before
    fun startTheApp() {
        // The history outlives a single test, so it is emptied first.
        FloatingClipService.history.clear()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The lambda reads clipReply at the moment of each call, so changing it mid-test takes
        // effect at once.
        BubbleHost.playDart(dartCalls) { if (it == "getTags") listOf(mapOf("id" to "t1", "name" to "work")) else clipReply }
    }

    private fun clip(text: String?) {
        copy(text)
        menu(FloatingMenuOverlay.MenuItem.CLIP)
    }

    private fun quickNote(text: String, tag: String? = null) {
        menu(FloatingMenuOverlay.MenuItem.QUICK_NOTE)
        BubbleHost.writeQuickNote(windows().filterIsInstance<QuickNoteOverlay>().single(), text, tag)
    }

    private fun notification() = shadowOf(app.getSystemService(NotificationManager::class.java)!!).allNotifications.single()

    @Test
    fun startingFromTheAppShowsTheStripAndItsNotification() {
        BubbleHost.start()
        assertEquals(1, windows().filterIsInstance<FloatingClipView>().size)
        assertEquals("SnapNote bubble", shadowOf(notification()).contentTitle)
    }

    @Test
    fun aDraggedStripSnapsToTheNearerEdgeAndStaysThereNextTime() {
        BubbleHost.start()
        val strip = windows().filterIsInstance<FloatingClipView>().single().getChildAt(0)
        val now = SystemClock.uptimeMillis()
        // A drag from (5, 5) to (-200, 65), past the left edge, so the nearer edge is the left
        // one.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, -200f, 65f, 0))
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, -200f, 65f, 0))
        // 400 ms of fake time lets the snap finish before the position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val dropped = windows().single().layoutParams as WindowManager.LayoutParams
        assertEquals(0, dropped.x)

        // Destroying and restarting shows whether the new strip is placed where the last one was
        // dropped.
        BubbleHost.service.destroy()
        BubbleHost.start()
        val next = windows().single().layoutParams as WindowManager.LayoutParams
        assertEquals(listOf(0, dropped.y), listOf(next.x, next.y))
    }

    @Test
    fun clipSendsNewClipboardTextToDartOnceAndSaysWhatHappened() {
        BubbleHost.start()
        clip("first words")
        // The keys of the arguments map are sorted when logged.
        assertEquals(listOf("clipText {text=first words}"), dartCalls)
        assertEquals(listOf("Clipped to SnapNote"), messages())
        clip("first words")
        // The same text again is not sent to Dart, and neither is an empty clipboard.
        assertEquals(1, dartCalls.size)
        assertEquals("Already clipped", messages().last())
        clip(null)
        assertEquals("The clipboard is empty", messages().last())
        clipReply = false
        // Dart receives this text but answers false, which makes two calls so far.
        clip("second words")
        assertEquals("Clip failed", messages().last())

        clip("snapnote://note/42")
        // The count stays at 2: this link is not sent to Dart. Instead the app is opened with a
        // link payload.
        assertEquals(2, dartCalls.size)
        val open = shadowOf(app).nextStartedActivity
        // The payload is JSON whose slashes are escaped as "\/".
        assertEquals("""{"target":"link","url":"snapnote:\/\/note\/42"}""", WidgetOpenActionContract.extractPayload(open))
    }

    @Test
    fun aQuickNoteWithATagIsSavedThroughDart() {
        BubbleHost.start()
        quickNote("buy milk", tag = "work")
        // getTags runs while the card opens, before the save. The tag name "work" is sent as its
        // id, t1.
        assertEquals(listOf("getTags null", "saveQuickNote {isTodo=true, tagIds=[t1], text=buy milk}"), dartCalls)
        assertEquals("Note saved", messages().last())
        assertTrue(windows().none { it is QuickNoteOverlay })
    }

    @Test
    fun anEmptyOrRefusedQuickNoteKeepsTheCardOpen() {
        BubbleHost.start()
        // Text of blanks only is refused on the device, so Dart never sees a save.
        quickNote("   ")
        assertEquals("Write something first", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("getTags null"), dartCalls)
        val overlay = windows().filterIsInstance<QuickNoteOverlay>().single()
        clipReply = false
        // The card from the blank attempt is still open, so it is reused here.
        BubbleHost.writeQuickNote(overlay, "refused")
        assertEquals("The note could not be saved", messages().last())
        assertTrue(overlay in windows())
    }

    @Test
    fun withoutAnEngineTheClipSaysSoAndAQuickNoteIsKeptUntilTheAppComesUp() {
        BubbleHost.start()
        // Removing the cached engine leaves the bubble with no Dart to talk to.
        FlutterEngineCache.getInstance().remove(MainActivity.ENGINE_ID)
        clip("words")
        assertEquals("Open SnapNote once, then clip again", messages().last())
        quickNote("kept note")
        assertEquals("Kept on this device until SnapNote opens", messages().last())

        // A new MainActivity is created, and Dart is first set to refuse, so the kept note's first
        // try on resume fails.
        val mainActivity = Robolectric.buildActivity(MainActivity::class.java).create()
        BubbleHost.playDart(dartCalls) { false }
        mainActivity.start().resume()
        idle()
        // A kept note Dart refuses stays kept and goes again the next time the app comes up.
        BubbleHost.playDart(dartCalls)
        // With Dart accepting again, the pause and resume send the same note once more: two
        // identical calls in all.
        mainActivity.pause().resume()
        idle()
        assertEquals(List(2) { "saveQuickNote {isTodo=true, tagIds=[], text=kept note}" }, dartCalls)
    }

    @Test
    fun theHistoryListsRecentClipsAndClipsOneAgain() {
        BubbleHost.start()
        clip("alpha")
        clip("beta")
        menu(FloatingMenuOverlay.MenuItem.HISTORY)
        // Builds the history activity from the intent the HISTORY item started.
        val history = Robolectric.buildActivity(ClipboardHistoryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // The newest clip is listed first.
        assertEquals(listOf("beta", "alpha"), dialog.items.map { it.toString() })
        // Index 1 is "alpha". Picking it finishes the activity, and the service start it issued is
        // then delivered to the service.
        dialog.clickOnItem(1)
        assertTrue(history.get().isFinishing)
        BubbleHost.service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        idle()
        // The re-clipped "alpha" reaches Dart again even though it was sent before.
        assertEquals(listOf("clipText {text=alpha}", "clipText {text=beta}", "clipText {text=alpha}"), dartCalls)
    }

    @Test
    fun stopFromTheNotificationRemovesEveryWindow() {
        BubbleHost.start()
        clip("words")
        BubbleHost.tapStrip()
        // The strip plus the two overlays brought up by the clip and the tap.
        assertEquals(3, windows().size)
        // Delivers the intent of the notification's first action, as tapping its stop does.
        BubbleHost.service.withIntent(shadowOf(notification().actions[0].actionIntent).savedIntent).startCommand(0, 2)
        assertTrue(shadowOf(BubbleHost.service.get()).isStoppedBySelf)
        // Destroying the service is expected to remove every overlay window.
        BubbleHost.service.destroy()
        assertEquals(emptyList<View>(), windows())
    }
}
