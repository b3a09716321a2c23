/*
 * Wraps the quick note overlay's tasks for starting and stopping the loading animation in a
 * Runnable, so either one can be run later.
 */
package com.zenrinix.snapnote.floating;

/**
 * Delayed task of the quick note overlay; the variant selects the task.
 */
public final class QuickNoteOverlayRunnable implements Runnable {
    public final int variant;
    public final QuickNoteOverlay overlay;

    public QuickNoteOverlayRunnable(QuickNoteOverlay overlay, int variant) {
        this.variant = variant;
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        // Only variant 0 starts the animation, and any other value stops it.
        switch (variant) {
            case 0:
                QuickNoteOverlay.startLoadingAnimationTask(overlay);
                return;
            default:
                QuickNoteOverlay.stopLoadingAnimationTask(overlay);
                return;
        }
    }
}
