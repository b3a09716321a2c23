/*
 * Shows a small overlay view that sits on the left or right screen edge as a rounded strip, and
 * turns into a circle that reports a running task and its outcome. The host adds the view through
 * a WindowManager and passes the same layout params and manager to setupDrag. setupDrag pins the
 * strip to the nearest edge and installs touch handling for tap, long press and drag; until it is
 * called, the resize and snap steps cannot move the window. showClipping, showResult and setIdle
 * post their work to a main-thread handler, which grows or shrinks the inner painting view and the
 * window params together through one shared animator.
 */
package com.zenrinix.snapnote.floating

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.HapticFeedbackConstants
import dispatch.DispatchTask
import kotlin.jvm.internal.Ref
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.zenrinix.snapnote.R

/**
 * Floating clip bubble shown as a strip on the screen edge.
 *
 * Idle state: 20×48dp semi-transparent strip on screen edge (gray-blue tone).
 * Tap strip → onClickAction.
 * Long-press strip → onLongPressAction.
 * Drag strip → reposition, then snap to the nearest edge.
 * While clipping the strip expands to an animated circle.
 */
@SuppressLint("ViewConstructor")
class FloatingClipView(context: Context) : FrameLayout(context) {

    /**
     * STRIP paints the edge strip; the other three paint a circle filled with a state colour,
     * CLIPPING adding a spinning arc and a pulse, SUCCESS and FAILURE a check or close icon.
     */
    enum class BubbleState { STRIP, CLIPPING, SUCCESS, FAILURE }

    var onClickAction: (() -> Unit)? = null
    var onLongPressAction: (() -> Unit)? = null
    var onCloseAction: (() -> Unit)? = null
    /**
     * Called with the window x and y when a snap animation ends, so the host can store the resting
     * position.
     */
    var onPositionChanged: ((Int, Int) -> Unit)? = null

    /**
     * Child that receives all touches and paints every state; updateLayout resizes it together
     * with the window.
     */
    private val bubbleView: BubbleDrawView
    /**
     * The circle is as tall as the strip, so expanding only widens the window and moves its x.
     */
    private val expandedSize = dp(48)
    private val stripWidth = dp(20)
    private val stripHeight = dp(48)
    /**
     * Main-looper handler: the public state calls post through it, so callers on any thread get
     * main-thread work, and delayed steps queue on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Pending delayed step queued after a result; every public state call removes it first, so an
     * older step can't override a newer state.
     */
    private var resetRunnable: Runnable? = null
    private var wmParams: WindowManager.LayoutParams? = null
    private var windowManager: WindowManager? = null
    /**
     * Edge choice, made by comparing the view's center with half the screen width and copied to
     * bubbleView for drawing.
     */
    private var isOnRight = true
    /**
     * True from expandForTask until shrinkToStrip; while set, drags don't move the window and
     * reSnapToEdge does nothing.
     */
    private var isExpanded = false
    /**
     * Shared by expand and shrink, so starting one cancels the other midway.
     */
    private var layoutAnimator: ValueAnimator? = null
    private var stripX = 0

    init {
        bubbleView = BubbleDrawView(context)
        bubbleView.isClickable = true
        bubbleView.isFocusable = false
        // The child starts at strip size, pinned to the start side and vertically centered in the
        // frame.
        val lp = LayoutParams(stripWidth, stripHeight).apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        addView(bubbleView, lp)
        bubbleView.setState(BubbleState.STRIP)
    }

    /**
     * Converts dp to whole pixels, truncating; at density 2.75, dp(20) is 55.
     */
    private fun dp(v: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), context.resources.displayMetrics).toInt()

    // ── Expand to circle while clipping ───────────────────────────
    private fun expandForTask() {
        // Repeated showClipping calls while expanded don't restart the animation.
        if (isExpanded) return
        isExpanded = true
        layoutAnimator?.cancel()

        wmParams?.let { stripX = it.x }

        // Without a WindowManager the fallback width puts the right-edge target at the strip's
        // current right edge.
        val screenW = windowManager?.defaultDisplay?.width ?: (stripX + stripWidth)
        // On the right edge the circle stays flush: on a 1080 px screen at density 2 the target x
        // is 1080 - 96 = 984.
        val targetX = if (isOnRight) screenW - expandedSize else 0

        val fromW = stripWidth
        val fromH = stripHeight
        val toW = expandedSize
        val toH = expandedSize
        val fromX = stripX

        layoutAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250
            // The overshoot lets t pass 1 briefly, so lerp extrapolates the size a little past
            // 48dp before settling.
            interpolator = OvershootInterpolator(1f)
            addUpdateListener { anim ->
                val t = anim.animatedValue as Float
                updateLayout(lerp(fromW, toW, t), lerp(fromH, toH, t), lerp(fromX, targetX, t))
            }
        }
        layoutAnimator?.start()
    }

    // ── Re-snap to edge ───────────────────────────────────────────
    fun reSnapToEdge() {
        val wm = windowManager ?: return
        val params = wmParams ?: return
        if (isExpanded) return

        val screenW = wm.defaultDisplay.width
        val screenH = wm.defaultDisplay.height
        // Uses the window width, at least the strip width, as the basis for the center test.
        val w = params.width.coerceAtLeast(stripWidth)
        val centerX = params.x + w / 2
        // With screenW 1080, x 700 and w 40, the center 720 is past 540, so the view goes right
        // and targets x 1040.
        isOnRight = centerX > screenW / 2
        bubbleView.isOnRight = isOnRight
        bubbleView.invalidate()

        val targetX = if (isOnRight) screenW - w else 0
        val minY = dp(40)
        val maxY = screenH - stripHeight - dp(100)
        // Y is clamped between 40dp from the top and strip height plus 100dp from the bottom; at
        // density 2 on a 2400 px screen that is 80 to 2104.
        val targetY = params.y.coerceIn(minY, maxY)
        val startX = params.x
        val startY = params.y

        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            interpolator = DecelerateInterpolator()
            addUpdateListener { anim ->
                val t = anim.animatedValue as Float
                params.x = lerp(startX, targetX, t)
                params.y = lerp(startY, targetY, t)
                // updateViewLayout throws if the view is not attached to the window; the error is
                // swallowed and that frame is skipped.
                try { wm.updateViewLayout(this@FloatingClipView, params) } catch (_: Exception) {}
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onPositionChanged?.invoke(params.x, params.y)
                }
            })
        }.start()
    }

    // ── Public state API ──────────────────────────────────────────
    fun setIdle() {
        // Shrinks only if the circle is shown; an unexpanded view keeps whatever state it is
        // painting.
        handler.post {
            resetRunnable?.let { handler.removeCallbacks(it) }
            if (isExpanded) shrinkToStrip()
        }
    }

    fun onMenuDismissed() {}

    fun showClipping() {
        // Expands the window first, then switches the painter, so the spinner and pulse run inside
        // the growing circle.
        handler.post {
            resetRunnable?.let { handler.removeCallbacks(it) }
            expandForTask()
            bubbleView.setState(BubbleState.CLIPPING)
        }
    }

    fun showResult(success: Boolean, message: String?) {
        handler.post {
            resetRunnable?.let { handler.removeCallbacks(it) }
            // Both branches only change the painter state; the window stays expanded until a later
            // step shrinks it.
            if (success) showSuccessTask(this) else bubbleView.setState(BubbleState.FAILURE)
            // Kept in resetRunnable so a newer call can remove it before its 1500 ms delay runs
            // out.
            resetRunnable = FloatingClipViewRunnable(this, 1).also { handler.postDelayed(it, 1500) }
        }
    }

    // ── Drag, tap, long-press handling ────────────────────────────
    @SuppressLint("ClickableViewAccessibility")
    fun setupDrag(params: WindowManager.LayoutParams, wm: WindowManager) {
        // Stores the manager and params for later resize and snap steps; every later move mutates
        // this same params object.
        this.windowManager = wm
        this.wmParams = params

        val screenW = wm.defaultDisplay.width
        // The center test uses the strip width because the window has not been resized yet.
        val centerX = params.x + stripWidth / 2
        isOnRight = centerX > screenW / 2
        bubbleView.isOnRight = isOnRight

        // Forces strip size, pins x to the chosen edge and clamps y to the same range used by drag
        // and re-snap.
        params.width = stripWidth
        params.height = stripHeight
        params.x = if (isOnRight) screenW - stripWidth else 0
        val screenH = wm.defaultDisplay.height
        val minY = dp(40)
        val maxY = screenH - stripHeight - dp(100)
        params.y = params.y.coerceIn(minY, maxY)

        // Gesture state lives in locals captured by the listener, so each setupDrag call replaces
        // the listener with fresh state.
        var startX = 0; var startY = 0
        var downRawX = 0f; var downRawY = 0f
        var isDragging = false
        // Held in a Ref so the delayed task built below, which receives it, and the listener share
        // one flag.
        val isLongPress = Ref.BooleanRef()
        var lastTapTime = 0L

        // Posted 400 ms after a press and removed on drag start, release or cancel, so it runs
        // only for a press held still that long.
        val longPressRunnable = DispatchTask(14, isLongPress, this)

        bubbleView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Remembers the window and raw finger positions; moves are applied as offsets
                    // from these.
                    startX = params.x; startY = params.y
                    downRawX = event.rawX; downRawY = event.rawY
                    isDragging = false; isLongPress.element = false
                    handler.postDelayed(longPressRunnable, 400)
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - downRawX; val dy = event.rawY - downRawY
                    // A drag starts once the finger is more than 10 px from the down point
                    // (squared distance over 100), and never after the press was marked long.
                    if (!isDragging && !isLongPress.element && (dx * dx + dy * dy) > 100f) {
                        isDragging = true; handler.removeCallbacks(longPressRunnable)
                    }
                    // While the circle is expanded the finger can drag, but the window stays put.
                    if (isDragging && !isExpanded) {
                        params.x = startX + dx.toInt()
                        val screenHeight = wm.defaultDisplay.height; val minDragY = dp(40); val maxDragY = screenHeight - stripHeight - dp(100)
                        params.y = (startY + dy.toInt()).coerceIn(minDragY, maxDragY)
                        try { wm.updateViewLayout(this@FloatingClipView, params) } catch (_: Exception) {}
                    }
                    true
                }
                MotionEvent.ACTION_UP -> {
                    handler.removeCallbacks(longPressRunnable)
                    // A release that was neither a drag nor a long press counts as a tap; a drag
                    // release snaps to the nearest edge instead.
                    if (!isDragging && !isLongPress.element) {
                        if (bubbleView.currentState == BubbleState.CLIPPING) {
                            Log.i("FloatingClip", "Strip clicked ignored — clipping in progress")
                        } else {
                            val now = System.currentTimeMillis()
                            // Taps within 500 ms of the last accepted tap are dropped, so a quick
                            // double tap calls onClickAction once.
                            if (now - lastTapTime > 500) {
                                lastTapTime = now
                                bubbleView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                                Log.i("FloatingClip", "Strip clicked → menu")
                                this@FloatingClipView.onClickAction?.invoke()
                            }
                        }
                    } else if (isDragging) { snapToEdge(params, wm) }
                    true
                }
                // Cancel only drops the long-press timer; a drag interrupted here is not snapped.
                MotionEvent.ACTION_CANCEL -> { handler.removeCallbacks(longPressRunnable); true }
                else -> false
            }
        }
    }

    /**
     * Unlike reSnapToEdge, uses the drawn child width (at least 1 px) and animates only x, keeping
     * the dragged y; a 40 px strip at x 300 on a 1080 px screen has center 320 and slides to 0.
     */
    private fun snapToEdge(wmParams: WindowManager.LayoutParams, wm: WindowManager) {
        val screenW = wm.defaultDisplay.width
        val w = bubbleView.width.coerceAtLeast(1)
        val centerX = wmParams.x + w / 2
        isOnRight = centerX > screenW / 2
        bubbleView.isOnRight = isOnRight
        bubbleView.invalidate()
        val targetX = if (isOnRight) screenW - w else 0
        ValueAnimator.ofInt(wmParams.x, targetX).apply {
            // The 1.2 overshoot lets x briefly pass the edge before settling.
            duration = 250; interpolator = OvershootInterpolator(1.2f)
            addUpdateListener { anim ->
                wmParams.x = anim.animatedValue as Int
                try { wm.updateViewLayout(this@FloatingClipView, wmParams) } catch (_: Exception) {}
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) { onPositionChanged?.invoke(wmParams.x, wmParams.y) }
            })
        }.start()
    }

    private fun shrinkToStrip() {
        if (!isExpanded) return
        isExpanded = false
        layoutAnimator?.cancel()
        // STRIP is set at once, so the spinner and pulse stop before the window narrows.
        bubbleView.setState(BubbleState.STRIP)
        val params = wmParams
        // Shrinks from the window's current size and x; without params it assumes a 48dp circle at
        // x 0.
        val fromW = params?.width ?: expandedSize
        val fromH = params?.height ?: expandedSize
        val fromX = params?.x ?: 0
        val screenW = windowManager?.defaultDisplay?.width ?: (fromX + fromW)
        // On the right edge the strip stays flush: screen width minus strip width.
        val targetX = if (isOnRight) screenW - stripWidth else 0

        layoutAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            interpolator = DecelerateInterpolator()
            addUpdateListener { anim ->
                val t = anim.animatedValue as Float
                updateLayout(lerp(fromW, stripWidth, t), lerp(fromH, stripHeight, t), lerp(fromX, targetX, t))
            }
        }
        layoutAnimator?.start()
    }

    /**
     * Resizes the child first, then gives the window the same size and x in one update; without
     * window params only the child changes.
     */
    private fun updateLayout(w: Int, h: Int, x: Int) {
        val lp = bubbleView.layoutParams
        lp.width = w; lp.height = h
        bubbleView.layoutParams = lp
        bubbleView.requestLayout()
        wmParams?.let { it.width = w; it.height = h; it.x = x; try { windowManager?.updateViewLayout(this@FloatingClipView, it) } catch (_: Exception) {} }
    }

    /**
     * Linear interpolation truncated toward zero: lerp(40, 96, 0.5) is 68, and a t above 1 goes
     * past b.
     */
    private fun lerp(a: Int, b: Int, t: Float): Int = (a + (b - a) * t).toInt()

    // ── Inner draw view ────────────────────────────────────────────
    class BubbleDrawView(context: Context) : View(context) {
        // Set only through setState, which also starts or stops the animators that go with it.
        var currentState: BubbleState = BubbleState.STRIP
            private set
        // Chooses which side of the strip is rounded and where the grip line and shadow fall.
        var isOnRight: Boolean = true

        private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
        private val loadingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE; style = Paint.Style.STROKE; strokeWidth = dpF(2f); strokeCap = Paint.Cap.ROUND
        }
        private val loadingPaint2 = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#40FFFFFF"); style = Paint.Style.STROKE; strokeWidth = dpF(1.5f); strokeCap = Paint.Cap.ROUND
        }
        private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#A0FFFFFF"); strokeWidth = dpF(2f); strokeCap = Paint.Cap.ROUND
        }
        private var loadingAngle = 0f
        private var loadingAnimator: ValueAnimator? = null
        private var breathAnimator: ValueAnimator? = null
        private var breathScale = 1f

        private val colorStrip = Color.parseColor("#70404854")
        private val colorClipping = Color.parseColor("#80607080")
        private val colorSuccess = Color.parseColor("#FF00C261")
        private val colorFailure = Color.parseColor("#80705058")

        // Nullable, so each draw step checks before use.
        private val clipIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_bubble_link)
        private val checkIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_bubble_check)
        private val closeIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_bubble_close)

        private fun dpF(v: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.resources.displayMetrics)

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val w = width.toFloat(); val h = height.toFloat()
            when (currentState) {
                BubbleState.STRIP -> drawStrip(canvas, w, h)
                BubbleState.CLIPPING -> {
                    // Scales around the center by breathScale, so the pulse grows and shrinks the
                    // circle without changing the view size; restore undoes it.
                    canvas.save()
                    canvas.scale(breathScale, breathScale, w / 2f, h / 2f)
                    drawCircle(canvas, w, h, colorClipping, showLoading = true)
                    canvas.restore()
                }
                BubbleState.SUCCESS -> drawCircle(canvas, w, h, colorSuccess, icon = checkIcon)
                BubbleState.FAILURE -> drawCircle(canvas, w, h, colorFailure, icon = closeIcon)
            }
        }

        private fun drawStrip(canvas: Canvas, w: Float, h: Float) {
            bgPaint.color = colorStrip
            // The shadow is shifted 1dp toward the screen interior, leftward when on the right
            // edge.
            bgPaint.setShadowLayer(dpF(2f), if (isOnRight) -dpF(1f) else dpF(1f), 0f, Color.parseColor("#28000000"))
            val r = w / 2f
            // Radii go top-left, top-right, bottom-right, bottom-left as x,y pairs: on the right
            // edge only the left corners are rounded by half the width, so the flat side meets the
            // screen edge.
            val radii = if (isOnRight) floatArrayOf(r, r, 0f, 0f, 0f, 0f, r, r)
                        else floatArrayOf(0f, 0f, r, r, r, r, 0f, 0f)
            val path = Path()
            path.addRoundRect(RectF(0f, 0f, w, h), radii, Path.Direction.CW)
            canvas.drawPath(path, bgPaint)

            // Draw handle grip line
            val handleX = if (isOnRight) w * 0.38f else w * 0.62f
            // The grip line sits 38% across on the right edge or 62% on the left, spanning 35% of
            // the height around the center.
            val centerY = h / 2f
            val lineH = h * 0.35f / 2f
            canvas.drawLine(handleX, centerY - lineH, handleX, centerY + lineH, handlePaint)
        }

        private fun drawCircle(canvas: Canvas, w: Float, h: Float, color: Int,
                               showLoading: Boolean = false, icon: Drawable? = null) {
            val cx = w / 2f; val cy = h / 2f
            // The radius leaves 2dp for the shadow: a 96 px square at density 2 gives 44 px.
            val radius = w.coerceAtMost(h) / 2f - dpF(2f)

            bgPaint.color = color
            bgPaint.setShadowLayer(dpF(3f), 0f, dpF(1f), Color.parseColor("#30000000"))
            canvas.drawCircle(cx, cy, radius, bgPaint)

            if (showLoading) {
                // The spinner ring is 55% of the radius and sweeps 240 degrees from loadingAngle;
                // with radius 44 px that is about 24 px.
                val arcRadius = radius * 0.55f
                canvas.drawArc(RectF(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius),
                    loadingAngle, 240f, false, loadingPaint)

                clipIcon?.let {
                    val iconSize = (radius * 0.28f)
                    it.setBounds((cx - iconSize).toInt(), (cy - iconSize).toInt(),
                        (cx + iconSize).toInt(), (cy + iconSize).toInt())
                    // The link icon inside the ring is dimmed, then alpha returns to 255 so later
                    // draws of the same drawable aren't left faded.
                    it.alpha = 180
                    it.draw(canvas)
                    it.alpha = 255
                }
            }

            icon?.let {
                // The result icon spans half the radius each way from the center: 22 px for a 44
                // px radius.
                val iconSize = (radius * 0.5f)
                it.setBounds((cx - iconSize).toInt(), (cy - iconSize).toInt(),
                    (cx + iconSize).toInt(), (cy + iconSize).toInt())
                it.draw(canvas)
            }
        }

        private fun startBreathAnimation() {
            breathAnimator?.cancel()
            // The pulse scale runs 0.96 to 1.04 and back, 1.2 s each way, until stopped.
            breathAnimator = ValueAnimator.ofFloat(0.96f, 1.04f).apply {
                duration = 1200
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                interpolator = DecelerateInterpolator()
                addUpdateListener(BubbleAnimatorListener(this@BubbleDrawView, 1))
                start()
            }
        }

        private fun startLoadingAnimation() {
            loadingAnimator?.cancel()
            // The angle sweeps 0 to 360 linearly each second and repeats, so the arc turns at a
            // steady rate.
            loadingAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
                duration = 1000; repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener(BubbleAnimatorListener(this@BubbleDrawView, 0))
                start()
            }
        }

        private fun stopBreathAnimation() {
            breathAnimator?.cancel()
            breathAnimator = null
            // Resets the scale so later states draw at full size.
            breathScale = 1f
        }

        private fun stopLoadingAnimation() {
            loadingAnimator?.cancel()
            loadingAnimator = null
            // Resets the angle so the next spinner starts at 0 degrees.
            loadingAngle = 0f
        }

        // Any state but CLIPPING stops and resets both animators; entering CLIPPING again restarts
        // them from the beginning.
        fun setState(newState: BubbleState) {
            currentState = newState
            when (newState) {
                BubbleState.CLIPPING -> { startLoadingAnimation(); startBreathAnimation() }
                else -> { stopLoadingAnimation(); stopBreathAnimation() }
            }
            invalidate()
        }

        companion object {
            @JvmStatic
            fun onLoadingAnimationUpdate(view: BubbleDrawView, anim: ValueAnimator) {
                view.loadingAngle = anim.animatedValue as Float
                view.invalidate()
            }

            @JvmStatic
            fun onBreathAnimationUpdate(view: BubbleDrawView, anim: ValueAnimator) {
                view.breathScale = anim.animatedValue as Float
            }
        }
    }

    companion object {
        /** The long-press task of [setupDrag]: marks the press as long, then runs the action. */
        fun runSetupDragLongPress(isLongPress: Ref.BooleanRef, view: FloatingClipView) {
            // The flag is set first, so the listener treats the coming release as neither a tap
            // nor a drag.
            isLongPress.element = true
            view.bubbleView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            Log.i("FloatingClip", "Long press on strip")
            view.onLongPressAction?.invoke()
        }

        /**
         * Only switches the painter; the window size is left as is.
         */
        @JvmStatic
        fun showSuccessTask(view: FloatingClipView) = view.bubbleView.setState(BubbleState.SUCCESS)

        /**
         * Shrinks the window if expanded, then queues the next delayed step 250 ms later in
         * resetRunnable.
         */
        @JvmStatic
        fun shrinkToStripTask(view: FloatingClipView) {
            if (view.isExpanded) view.shrinkToStrip()
            // After the 200 ms shrink, the state returns to the strip also where nothing was expanded.
            view.resetRunnable = FloatingClipViewRunnable(view, 2).also { view.handler.postDelayed(it, 250) }
        }

        @JvmStatic
        fun resetStateTask(view: FloatingClipView) {
            // Clears resetRunnable, so later calls have nothing to remove, then paints the strip
            // without touching the window size.
            view.resetRunnable = null
            view.bubbleView.setState(BubbleState.STRIP)
        }
    }
}
