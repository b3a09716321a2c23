/*
 * Adapts FloatingClipService handlers to the Kotlin two-argument function type. invoke casts both
 * arguments, reorders them where a handler needs it and returns the handler's result.
 */
package com.zenrinix.snapnote.floating;

import kotlin.jvm.functions.Function2;

/**
 * Two-argument callback into the floating service; the variant selects the handler and argument order.
 */
public final class ClipServiceInvoker implements Function2 {
    public final int variant;
    public final FloatingClipService service;

    public ClipServiceInvoker(FloatingClipService service, int variant) {
        this.variant = variant;
        this.service = service;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            // Variant 0 receives (Boolean, String), but onQuickNoteOverlayResult takes the text
            // first, so the pair is swapped before the call. A null Boolean throws
            // NullPointerException on unboxing.
            case 0:
                {
                    boolean flag = (Boolean) obj;
                    String text = (String) obj2;
                    return FloatingClipService.onQuickNoteOverlayResult(service, text, flag);
                }
            case 1:
                {
                    String text = (String) obj;
                    boolean flag = (Boolean) obj2;
                    return FloatingClipService.onQuickNoteOverlaySave(service, text, flag);
                }
            // Any other variant reads two Integers and passes them in their given order to
            // saveBubblePosition.
            default:
                {
                    int first = (Integer) obj;
                    int second = (Integer) obj2;
                    return FloatingClipService.saveBubblePosition(service, first, second);
                }
        }
    }
}
