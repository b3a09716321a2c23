package com.zenrinix.snapnote.quicktile

import android.view.ViewGroup
import com.zenrinix.snapnote.DartSide
import com.zenrinix.snapnote.MainActivity
import com.zenrinix.snapnote.floating.BubbleHost
import com.zenrinix.snapnote.floating.QuickNoteOverlay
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
    private fun openClipWindow(): TileLaunchActivity {
        val activity = Robolectric.buildActivity(TileLaunchActivity::class.java, QuickSettingsPanel.click(ClipTileService::class.java))
            .setup().windowFocusChanged(true).get()
        assertTrue(activity.isFinishing)
        return activity
    }

    private fun writeNote(text: String): TileQuickNoteActivity {
        val activity = Robolectric.buildActivity(TileQuickNoteActivity::class.java, QuickSettingsPanel.click(QuickNoteTileService::class.java))
            .setup().get()
        BubbleHost.idle()
        BubbleHost.writeQuickNote(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as QuickNoteOverlay, text)
        return activity
    }

    @Test
    fun theClipTileHandsTheClipboardTextToTheApp() {
        BubbleHost.copy("from the tile")
        val open = shadowOf(openClipWindow()).nextStartedActivity
        assertEquals("Opening SnapNote…", ShadowToast.getTextOfLatestToast())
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
        BubbleHost.playDart(dartCalls)
        assertTrue(writeNote("tile note").isFinishing)
        assertEquals(listOf("getTags null", "saveQuickNote {isTodo=true, tagIds=[], text=tile note}"), dartCalls)
        assertEquals("Note saved", ShadowToast.getTextOfLatestToast())

        FlutterEngineCache.getInstance().remove(MainActivity.ENGINE_ID)
        assertTrue(writeNote("kept tile note").isFinishing)
        assertEquals("Kept on this device until SnapNote opens", ShadowToast.getTextOfLatestToast())
    }
}
