/*
 * Adapts nine no-argument FloatingClipService actions to the Kotlin Function0 type, so each can be
 * handed over as a callback. The actions include showing or hiding the floating menu, opening the
 * clipboard history and stopping the service.
 */
package com.zenrinix.snapnote.floating;

import kotlin.jvm.functions.Function0;

/**
 * No-argument callback into the floating service; the variant selects the handler.
 */
public final class ClipServiceSupplier implements Function0 {
    public final int variant;
    public final FloatingClipService service;

    public ClipServiceSupplier(FloatingClipService service, int variant) {
        this.variant = variant;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        // Variants 0 to 7 each map to one named handler. Any other value, negatives included,
        // falls to removeFloatingView, and invoke returns the handler's own result.
        switch (variant) {
            case 0:
                return FloatingClipService.showQuickNoteOverlay(service);
            case 1:
                return FloatingClipService.showFloatingMenu(service);
            case 2:
                return FloatingClipService.hideFloatingMenu(service);
            case 3:
                return FloatingClipService.openClipboardHistory(service);
            case 4:
                return FloatingClipService.openQuickNote(service);
            case 5:
                return FloatingClipService.dismissOverlay(service);
            case 6:
                return FloatingClipService.stopFloatingService(service);
            case 7:
                return FloatingClipService.refreshTags(service);
            default:
                return FloatingClipService.removeFloatingView(service);
        }
    }
}
