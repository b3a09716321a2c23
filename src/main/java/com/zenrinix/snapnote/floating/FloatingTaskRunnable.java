package com.zenrinix.snapnote.floating;

/**
 * Runnable for the floating service or the floating menu; the variant selects the target.
 */
public final class FloatingTaskRunnable implements Runnable {
    public final int variant;
    public final Object target;

    public FloatingTaskRunnable(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void run() {
        // The target must match the variant: 0 needs a FloatingClipService and any other value a
        // FloatingMenuOverlay, or the cast throws ClassCastException.
        switch (variant) {
            case 0:
                FloatingClipService.sendPendingClip((FloatingClipService) target);
                return;
            default:
                FloatingMenuOverlay.dismissAfterDelay((FloatingMenuOverlay) target);
                return;
        }
    }
}
