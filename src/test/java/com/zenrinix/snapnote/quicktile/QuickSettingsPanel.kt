package com.zenrinix.snapnote.quicktile

import android.app.PendingIntent
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.service.quicksettings.IQSService
import android.service.quicksettings.Tile
import android.view.ViewGroup
import com.zenrinix.snapnote.floating.BubbleHost
import com.zenrinix.snapnote.floating.QuickNoteOverlay
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Plays System UI's Quick Settings panel: binds a tile as the panel does and clicks it. */
object QuickSettingsPanel {
    /** Returns the intent of the activity the tile asked the panel to start. */
    fun click(tile: Class<out BaseQuickTileService>): Intent {
        // Filled only when the tile asks the panel to start a PendingIntent.
        var started: PendingIntent? = null
        // Every other panel call is ignored or answered with a fixed value: no stored tile, and a
        // device that is neither locked nor secure.
        val panel = object : IQSService.Stub() {
            override fun getTile(token: IBinder?): Tile? = null
            override fun updateQsTile(tile: Tile?, token: IBinder?) {}
            override fun updateStatusIcon(token: IBinder?, icon: Icon?, contentDescription: String?) {}
            override fun onShowDialog(token: IBinder?) {}
            override fun onStartActivity(token: IBinder?) {}
            override fun startActivity(token: IBinder?, pendingIntent: PendingIntent?) { started = pendingIntent }
            override fun isLocked() = false
            override fun isSecure() = false
            override fun startUnlockAndRun(token: IBinder?) {}
            override fun onDialogHidden(token: IBinder?) {}
            override fun onStartSuccessful(token: IBinder?) {}
        }
        // A bound TileService looks for the panel binder and its token in these extras.
        val bindIntent = Intent().putExtras(Bundle().apply { putBinder("service", panel); putBinder("token", Binder()) })
        // If the click starts nothing, started stays null and the !! below throws.
        Robolectric.buildService(tile, bindIntent).create().bind().get().onClick()
        // The intent wrapped in the tile's PendingIntent.
        return shadowOf(started!!).savedIntent
    }

    /** Clicks the clip tile and gives its window focus, as Android does once it shows. */
    fun openClipWindow(): TileLaunchActivity =
        Robolectric.buildActivity(TileLaunchActivity::class.java, click(ClipTileService::class.java)).setup().windowFocusChanged(true).get()

    /** Clicks the quick-note tile and saves [text] as a to-do in its window. */
    fun writeNote(text: String): TileQuickNoteActivity {
        // Launches the quick-note window from the tile's intent, then idles so its posted work
        // runs before the note is written.
        val activity = Robolectric.buildActivity(TileQuickNoteActivity::class.java, click(QuickNoteTileService::class.java)).setup().get()
        BubbleHost.idle()
        // The overlay is the first child of the activity's content view.
        BubbleHost.writeQuickNote(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as QuickNoteOverlay, text)
        return activity
    }
}
