/*
 * Adapts FloatingClipService handlers to the Kotlin one-argument function type. It chooses the
 * handler by variant and returns whatever that handler returns.
 */
package com.zenrinix.snapnote.floating;

import kotlin.jvm.functions.Function1;

/**
 * One-argument callback for the floating service; the variant selects the handler.
 */
public final class ClipServiceCallback implements Function1 {
    public final int variant;
    public final Object target;

    public ClipServiceCallback(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (variant) {
            case 0:
                return FloatingClipService.rememberSentClip((FloatingClipService) target, (String) arg);
            case 1:
                return FloatingClipService.onClipTextCallback((FloatingClipService) target, (String) arg);
            default:
                // Any variant other than 0 or 1 swaps the roles of the two values. Here target
                // must hold the search String and arg a ClipEntry, or the casts throw
                // ClassCastException.
                return FloatingClipService.Companion.entryMatchesText((String) target, (FloatingClipService.Companion.ClipEntry) arg);
        }
    }
}
