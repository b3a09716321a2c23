package com.zenrinix.snapnote.floating

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton

class QuickNoteOverlay(context: Context) : FrameLayout(context) {

    companion object {
        @JvmStatic fun onCreateOverlayClick(overlay: QuickNoteOverlay, view: View): Unit = TODO("issue 7")
        @JvmStatic fun onCloseClick(overlay: QuickNoteOverlay, view: View): Unit = TODO("issue 7")
        @JvmStatic fun onTagSuggestionClick(overlay: QuickNoteOverlay, tag: FloatingClipService.TagSuggestion, view: View): Unit = TODO("issue 7")
        @JvmStatic fun onContextButtonClick(overlay: QuickNoteOverlay, context: Context, view: View): Unit = TODO("issue 7")
        @JvmStatic fun onImageButtonClick(overlay: QuickNoteOverlay, button: ImageButton, view: View): Unit = TODO("issue 7")
        @JvmStatic fun startLoadingAnimationTask(overlay: QuickNoteOverlay): Unit = TODO("issue 7")
        @JvmStatic fun stopLoadingAnimationTask(overlay: QuickNoteOverlay): Unit = TODO("issue 7")
    }
}
