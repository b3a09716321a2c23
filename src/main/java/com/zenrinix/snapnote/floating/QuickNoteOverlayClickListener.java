package com.zenrinix.snapnote.floating;

import android.view.View;

/**
 * Click listener of the quick note overlay; the variant selects the handler.
 */
public final class QuickNoteOverlayClickListener implements View.OnClickListener {
    public final int variant;
    public final QuickNoteOverlay overlay;

    public QuickNoteOverlayClickListener(QuickNoteOverlay overlay, int variant) {
        this.variant = variant;
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        // Variant 0 runs onSendClick, and any other value runs onCloseClick. Both pass
        // the clicked view on unchanged.
        switch (variant) {
            case 0:
                QuickNoteOverlay.onSendClick(overlay, view);
                return;
            default:
                QuickNoteOverlay.onCloseClick(overlay, view);
                return;
        }
    }
}
