package com.zenrinix.snapnote.quicktile

import android.app.Activity
import com.zenrinix.snapnote.floating.QuickNoteOverlay

class TileQuickNoteActivity : Activity() {

    companion object {
        @JvmStatic fun updateTagSuggestions(activity: TileQuickNoteActivity, overlay: QuickNoteOverlay, tags: List<*>): Unit = TODO("issue 8")
        @JvmStatic fun dismissQuickNote(activity: TileQuickNoteActivity): Unit = TODO("issue 8")
        @JvmStatic fun onSaveQuickNoteResult(activity: TileQuickNoteActivity, text: String, success: Boolean): Any = TODO("issue 8")
        @JvmStatic fun onSaveQuickNoteSubmit(activity: TileQuickNoteActivity, text: String, isTodo: Boolean): Any = TODO("issue 8")
    }
}
