package com.zenrinix.snapnote.floating

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.zenrinix.snapnote.MainActivity
import com.zenrinix.snapnote.R

/**
 * The quick-note card that the bubble shows as an overlay window and the quick-note tile as its activity's content:
 * a text field, a to-do switch, tag suggestions, and buttons to open the app, close and save.
 */
@SuppressLint("ViewConstructor")
class QuickNoteOverlay(context: Context) : FrameLayout(context) {
    /** Gets (text, isTodo) when the user saves. */
    var onSave: Function2<Any?, Any?, Any?>? = null
    var onClose: Function0<Any?>? = null
    /** Runs once the card is on screen, to load the tag suggestions. */
    var onTagsRequested: Function0<Any?>? = null

    val input = EditText(context)
    private val tagRow = LinearLayout(context)
    private val sendButton = ImageButton(context)
    private var isTodo = false
    private val selectedTags = LinkedHashSet<String>()
    private var loadingAnimator: ObjectAnimator? = null

    init {
        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(16), dp(12), dp(16), dp(12))
            background = GradientDrawable().apply { setColor(Color.WHITE); cornerRadius = dp(16).toFloat() }
        }
        card.addView(TextView(context).apply { setText(R.string.quick_note_title); setTextColor(Color.BLACK); textSize = 16f })
        input.setHint(R.string.quick_note_hint)
        input.minLines = 3
        input.gravity = Gravity.TOP
        card.addView(input)
        card.addView(HorizontalScrollView(context).apply { addView(tagRow); visibility = GONE })
        val buttons = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        val todo = iconButton(R.drawable.ic_bubble_todo, R.string.quick_note_todo)
        todo.setOnClickListener(OverlayClickListener(this, 3, todo))
        buttons.addView(todo)
        buttons.addView(iconButton(R.drawable.ic_quick_note_expand, R.string.quick_note_expand)
            .apply { setOnClickListener(OverlayClickListener(this@QuickNoteOverlay, 2, context)) })
        buttons.addView(View(context), LinearLayout.LayoutParams(0, 1, 1f))
        buttons.addView(TextView(context).apply {
            setText(R.string.quick_note_cancel)
            setTextColor(Color.DKGRAY)
            setPadding(dp(12), dp(8), dp(12), dp(8))
            setOnClickListener(QuickNoteOverlayClickListener(this@QuickNoteOverlay, 1))
        })
        sendButton.setImageResource(R.drawable.ic_quick_note_send)
        sendButton.contentDescription = context.getString(R.string.quick_note_send)
        sendButton.setOnClickListener(QuickNoteOverlayClickListener(this, 0))
        buttons.addView(sendButton)
        card.addView(buttons)
        addView(card, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            .apply { setMargins(dp(12), dp(12), dp(12), dp(12)) })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        input.requestFocus()
        onTagsRequested?.invoke()
    }

    /** Shows [tags] (TagSuggestion) as chips under the field; a tap selects or drops one. */
    fun setTags(tags: List<*>) {
        tagRow.removeAllViews()
        for (tag in tags.filterIsInstance<FloatingClipService.TagSuggestion>()) {
            tagRow.addView(TextView(context).apply {
                text = "#${tag.name}"
                setTextColor(Color.BLACK)
                setPadding(dp(10), dp(4), dp(10), dp(4))
                markSelected(this, tag.id in selectedTags)
                setOnClickListener(OverlayClickListener(this@QuickNoteOverlay, 1, tag))
            })
        }
        (tagRow.parent as View).visibility = if (tagRow.childCount > 0) VISIBLE else GONE
    }

    fun selectedTagIds(): List<String> = selectedTags.toList()

    /** Turns the send button's loading animation on or off. */
    fun setSaving(saving: Boolean) {
        post(QuickNoteOverlayRunnable(this, if (saving) 0 else 1))
    }

    private fun iconButton(icon: Int, description: Int) = ImageButton(context).apply {
        setImageResource(icon)
        contentDescription = context.getString(description)
        markSelected(this, false)
    }

    private fun markSelected(view: View, selected: Boolean) {
        view.isSelected = selected
        view.background = GradientDrawable().apply {
            setColor(if (selected) Color.parseColor("#C8E6C9") else Color.parseColor("#EEEEEE"))
            cornerRadius = dp(12).toFloat()
        }
    }

    private fun dp(v: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt()

    companion object {
        /** The send button: hands a non-empty text on to [onSave]. */
        @JvmStatic fun onSendClick(overlay: QuickNoteOverlay, view: View) {
            val text = overlay.input.text.toString().trim()
            if (text.isEmpty()) {
                Toast.makeText(overlay.context, R.string.quick_note_empty, Toast.LENGTH_SHORT).show()
                return
            }
            overlay.setSaving(true)
            overlay.onSave?.invoke(text, overlay.isTodo)
        }

        @JvmStatic fun onCloseClick(overlay: QuickNoteOverlay, view: View) {
            overlay.onClose?.invoke()
        }

        @JvmStatic fun onTagSuggestionClick(overlay: QuickNoteOverlay, tag: FloatingClipService.TagSuggestion, view: View) {
            if (!overlay.selectedTags.remove(tag.id)) overlay.selectedTags.add(tag.id)
            overlay.markSelected(view, tag.id in overlay.selectedTags)
        }

        /** The expand button: opens the app with what is written so far, then closes the card. */
        @JvmStatic fun onExpandClick(overlay: QuickNoteOverlay, context: Context, view: View) {
            val text = overlay.input.text.toString()
            context.startActivity(Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply {
                if (text.isNotBlank()) setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            })
            overlay.onClose?.invoke()
        }

        /** The to-do button switches the note between a note and a to-do. */
        @JvmStatic fun onTodoClick(overlay: QuickNoteOverlay, button: ImageButton, view: View) {
            overlay.isTodo = !overlay.isTodo
            overlay.markSelected(button, overlay.isTodo)
        }

        @JvmStatic fun startLoadingAnimationTask(overlay: QuickNoteOverlay) {
            overlay.sendButton.isEnabled = false
            overlay.loadingAnimator = ObjectAnimator.ofFloat(overlay.sendButton, View.ROTATION, 0f, 360f).apply {
                duration = 800
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }

        @JvmStatic fun stopLoadingAnimationTask(overlay: QuickNoteOverlay) {
            overlay.loadingAnimator?.cancel()
            overlay.loadingAnimator = null
            overlay.sendButton.rotation = 0f
            overlay.sendButton.isEnabled = true
        }
    }
}
