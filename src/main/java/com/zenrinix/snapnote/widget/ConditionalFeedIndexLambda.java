package com.zenrinix.snapnote.widget;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Pager content of the conditional feed widget; the variant selects the content.
 */
public final class ConditionalFeedIndexLambda implements Function2 {
    public final int variant;
    public final ConditionalFeedWidgetHandoff handoff;
    public final int index;
    public final float size;

    public ConditionalFeedIndexLambda(ConditionalFeedWidgetHandoff handoff, int index, float size, int variant) {
        this.variant = variant;
        this.handoff = handoff;
        this.index = index;
        this.size = size;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The index and size are fixed at construction. Variant 0 draws the pager control image
        // and any other value the counter, both for the same index.
        int variant = this.variant;
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        switch (variant) {
            case 0:
                return ConditionalFeedGlanceWidgetKt.pagerControlImage(handoff, index, size, composer, changed);
            default:
                return ConditionalFeedGlanceWidgetKt.feedPagerCounter(handoff, index, size, composer, changed);
        }
    }
}
