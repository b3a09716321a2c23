package com.zenrinix.snapnote.floating

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zenrinix.snapnote.R

/**
 * The bubble's menu, shown as its own overlay window next to the strip. It closes itself when left
 * untouched for [AUTO_DISMISS_MS].
 */
@SuppressLint("ViewConstructor")
class FloatingMenuOverlay(context: Context) : LinearLayout(context) {

    /** One entry of the bubble's menu. */
    enum class MenuItem(val icon: Int, val label: Int) {
        QUICK_NOTE(R.drawable.ic_bubble_edit, R.string.bubble_menu_quick_note),
        CLIP(R.drawable.ic_bubble_clipboard, R.string.bubble_menu_clip),
        OPEN_APP(R.drawable.ic_bubble_open_app, R.string.bubble_menu_open_app),
        HISTORY(R.drawable.ic_bubble_tag, R.string.bubble_menu_history),
        CLOSE(R.drawable.ic_bubble_stop, R.string.bubble_menu_close),
    }

    /** What each item does. */
    var actions: Map<MenuItem, Function0<Any?>> = emptyMap()
    var onDismiss: Function0<Any?>? = null
    private val autoDismiss = FloatingTaskRunnable(this, 1)

    init {
        orientation = VERTICAL
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
        setPadding(pad, pad, pad, pad)
        background = GradientDrawable().apply { setColor(Color.parseColor("#E6303840")); cornerRadius = pad * 2f }
        for (item in MenuItem.values()) {
            addView(TextView(context).apply {
                setText(item.label)
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER_VERTICAL
                compoundDrawablePadding = pad
                setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
                setPadding(pad, pad, pad * 2, pad)
                setOnClickListener(OverlayClickListener(this@FloatingMenuOverlay, 0, item))
            })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postDelayed(autoDismiss, AUTO_DISMISS_MS)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(autoDismiss)
        super.onDetachedFromWindow()
    }

    companion object {
        const val AUTO_DISMISS_MS = 5000L

        @JvmStatic fun dismissAfterDelay(menu: FloatingMenuOverlay) {
            menu.onDismiss?.invoke()
        }

        @JvmStatic fun onMenuItemClick(menu: FloatingMenuOverlay, item: MenuItem, view: View) {
            menu.removeCallbacks(menu.autoDismiss)
            menu.actions[item]?.invoke()
        }
    }
}
