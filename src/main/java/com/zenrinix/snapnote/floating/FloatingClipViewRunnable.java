package com.zenrinix.snapnote.floating;

/**
 * Delayed task of the floating clip view; the variant selects the task.
 */
public final class FloatingClipViewRunnable implements Runnable {
    public final int variant;
    public final FloatingClipView view;

    public FloatingClipViewRunnable(FloatingClipView view, int variant) {
        this.variant = variant;
        this.view = view;
    }

    @Override
    public final void run() {
        // Variants 0 and 1 run the success task and the shrink-to-strip task. Every other value resets
        // the state, so an unexpected number resets without error.
        switch (variant) {
            case 0:
                FloatingClipView.showSuccessTask(view);
                return;
            case 1:
                FloatingClipView.shrinkToStripTask(view);
                return;
            default:
                FloatingClipView.resetStateTask(view);
                return;
        }
    }
}
