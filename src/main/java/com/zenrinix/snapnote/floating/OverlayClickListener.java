/*
 * Binds a view click to a FloatingMenuOverlay or QuickNoteOverlay handler, together with one extra
 * object fixed at construction, such as the menu item or tag suggestion that the button stands
 * for.
 */
package com.zenrinix.snapnote.floating;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

/**
 * Click listener for the overlays that carries one extra argument; the variant selects the handler.
 */
public final class OverlayClickListener implements View.OnClickListener {
    public final int variant;
    public final ViewGroup group;
    public final Object arg;

    public OverlayClickListener(ViewGroup group, int variant, Object arg) {
        this.variant = variant;
        this.group = group;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                FloatingMenuOverlay.onMenuItemClick((FloatingMenuOverlay) group, (FloatingMenuOverlay.MenuItem) arg, view);
                return;
            case 1:
                QuickNoteOverlay.onTagSuggestionClick((QuickNoteOverlay) group, (FloatingClipService.TagSuggestion) arg, view);
                return;
            case 2:
                QuickNoteOverlay.onExpandClick((QuickNoteOverlay) group, (Context) arg, view);
                return;
            default:
                QuickNoteOverlay.onTodoClick((QuickNoteOverlay) group, (ImageButton) arg, view);
                return;
        }
    }
}
