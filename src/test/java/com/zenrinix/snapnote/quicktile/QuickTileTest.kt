/*
 * Robolectric tests of the two quick settings tiles. On the clip path, text given to
 * BubbleHost.copy travels in the started intent into MainActivity, where the Dart-side call on the
 * snapnote/link channel returns it. With null, nothing is started and only a toast appears. On the
 * note path, the Dart calls are recorded while MainActivity's engine is cached. The engine is then
 * removed to reach the kept-on-device toast.
 */
package com.zenrinix.snapnote.quicktile

import com.zenrinix.snapnote.DartSide
import com.zenrinix.snapnote.MainActivity
import com.zenrinix.snapnote.floating.BubbleHost
import io.flutter.embedding.engine.FlutterEngineCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QuickTileTest {
    /**
     * Every tile window must already be finishing when it returns.
     */
    private fun openClipWindow() = QuickSettingsPanel.openClipWindow().also { assertTrue(it.isFinishing) }

    @Test
    fun theClipTileHandsTheClipboardTextToTheApp() {
        BubbleHost.copy("from the tile")
        // nextStartedActivity takes the intent out of Robolectric's queue and gives null when
        // nothing was started.
        val open = shadowOf(openClipWindow()).nextStartedActivity
        assertEquals("Opening SnapNote…", ShadowToast.getTextOfLatestToast())
        // The text reaches the Dart call below only through this intent, so MainActivity is built
        // with it first.
        Robolectric.buildActivity(MainActivity::class.java, open).setup()
        assertEquals("from the tile", DartSide.call("snapnote/link", "consumePendingTileClipText"))

        BubbleHost.copy(null)
        assertNull(shadowOf(openClipWindow()).nextStartedActivity)
        assertEquals("The clipboard is empty", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theQuickNoteTileSavesThroughDartOrKeepsTheNote() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val dartCalls = ArrayList<String>()
        // Each Dart call is recorded as its method name, a space and its argument, as the list
        // below shows.
        BubbleHost.playDart(dartCalls)
        assertTrue(QuickSettingsPanel.writeNote("tile note").isFinishing)
        assertEquals(listOf("getTags null", "saveQuickNote {isTodo=true, tagIds=[], text=tile note}"), dartCalls)
        assertEquals("Note saved", ShadowToast.getTextOfLatestToast())

        // Removing the engine cached under MainActivity.ENGINE_ID is what sends the second note
        // down the kept path.
        FlutterEngineCache.getInstance().remove(MainActivity.ENGINE_ID)
        assertTrue(QuickSettingsPanel.writeNote("kept tile note").isFinishing)
        assertEquals("Kept on this device until SnapNote opens", ShadowToast.getTextOfLatestToast())
    }
}
