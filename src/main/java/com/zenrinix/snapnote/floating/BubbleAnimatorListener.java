package com.zenrinix.snapnote.floating;

import android.animation.ValueAnimator;

/**
 * Animation update listener of the bubble view; the variant selects the handler.
 */
public final class BubbleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int variant;
    public final FloatingClipView.BubbleDrawView view;

    public BubbleAnimatorListener(FloatingClipView.BubbleDrawView view, int variant) {
        this.variant = variant;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Variant 0 belongs on the loading animator and any other value on the breath animator. Both
        // pass the animator itself on to the matching update handler.
        switch (variant) {
            case 0:
                FloatingClipView.BubbleDrawView.onLoadingAnimationUpdate(view, valueAnimator);
                return;
            default:
                FloatingClipView.BubbleDrawView.onBreathAnimationUpdate(view, valueAnimator);
                return;
        }
    }
}
