package com.zenrinix.snapnote.quicktile

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.callbacks.BoundFunction1
import app.functions.SwitchFunction0
import com.zenrinix.snapnote.floating.ChannelTaskRunnable
import com.zenrinix.snapnote.floating.QuickNoteOverlay

/** The quick-note tile's window: the bubble's quick-note card, saving through the app's Dart side or locally. */
class TileQuickNoteActivity : Activity() {
    private lateinit var overlay: QuickNoteOverlay

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overlay = QuickNoteOverlay(this)
        overlay.onSave = TileQuickNoteFunction2(this, 1)
        overlay.onClose = SwitchFunction0(this, 8)
        setContentView(overlay)
        QuickActionHelper.dartChannel()?.let {
            Handler(Looper.getMainLooper()).post(ChannelTaskRunnable(it, BoundFunction1(2, this, overlay), 1))
        }
    }

    companion object {
        @JvmStatic fun updateTagSuggestions(activity: TileQuickNoteActivity, overlay: QuickNoteOverlay, tags: List<*>) {
            if (!activity.isFinishing) overlay.setTags(tags)
        }

        @JvmStatic fun dismissQuickNote(activity: TileQuickNoteActivity): Any {
            activity.finish()
            return Unit
        }

        /** The save result: the window closes once the note is saved or kept. */
        @JvmStatic fun onSaveQuickNoteResult(activity: TileQuickNoteActivity, text: String, success: Boolean): Any {
            activity.overlay.setSaving(false)
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
            if (success) activity.finish()
            return Unit
        }

        @JvmStatic fun onSaveQuickNoteSubmit(activity: TileQuickNoteActivity, text: String, isTodo: Boolean): Any {
            QuickActionHelper.saveQuickNote(activity, text, isTodo, activity.overlay.selectedTagIds(), TileQuickNoteFunction2(activity, 0))
            return Unit
        }
    }
}
