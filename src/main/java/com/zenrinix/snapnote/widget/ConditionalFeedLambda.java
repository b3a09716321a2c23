package com.zenrinix.snapnote.widget;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Feed message content of the conditional feed widget; the variant selects the message.
 */
public final class ConditionalFeedLambda implements Function2 {
    public final int variant;
    public final ConditionalFeedWidgetHandoff handoff;
    public final float size;

    public ConditionalFeedLambda(ConditionalFeedWidgetHandoff handoff, float size, int variant) {
        this.variant = variant;
        this.handoff = handoff;
        this.size = size;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        // Both casts run before the switch, so a wrong argument type throws for every variant.
        // Variant 0 shows the locked message and any other value the empty message.
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        switch (variant) {
            case 0:
                return ConditionalFeedGlanceWidgetKt.lockedFeedMessage(handoff, size, composer, changed);
            default:
                return ConditionalFeedGlanceWidgetKt.emptyFeedMessage(handoff, size, composer, changed);
        }
    }
}
