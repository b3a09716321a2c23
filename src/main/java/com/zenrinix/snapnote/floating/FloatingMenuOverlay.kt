package com.zenrinix.snapnote.floating

import android.content.Context
import android.view.View
import android.widget.LinearLayout

class FloatingMenuOverlay(context: Context) : LinearLayout(context) {

    /** One entry of the bubble's menu. */
    enum class MenuItem { QUICK_NOTE, CLIP, OPEN_APP, HISTORY, CLOSE }

    companion object {
        @JvmStatic fun dismissAfterDelay(menu: FloatingMenuOverlay): Unit = TODO("issue 7")
        @JvmStatic fun onMenuItemClick(menu: FloatingMenuOverlay, item: MenuItem, view: View): Unit = TODO("issue 7")
    }
}
