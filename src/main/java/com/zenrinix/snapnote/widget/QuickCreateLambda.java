package com.zenrinix.snapnote.widget;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.glance.ImageProvider;

import kotlin.jvm.functions.Function2;

/**
 * Dual button content of the quick create widget; the variant selects the layout.
 */
public final class QuickCreateLambda implements Function2 {
    public final int variant;
    public final Context context;
    public final QuickCreateSingleAddHandoff handoff;
    public final float size;
    public final QuickCreateButtonStyle primaryStyle;
    public final QuickCreateButtonStyle secondaryStyle;
    public final ImageProvider primaryImage;
    public final ImageProvider secondaryImage;

    /**
     * Always sets variant 1, which builds the dual layout; the other constructor sets variant 0.
     * The two constructors differ only in parameter order, so check which order a call site uses
     * before moving any argument.
     */
    public QuickCreateLambda(Context context, QuickCreateSingleAddHandoff handoff, float size, QuickCreateButtonStyle primaryStyle, QuickCreateButtonStyle secondaryStyle,
            ImageProvider primaryImage, ImageProvider secondaryImage) {
        this.variant = 1;
        this.context = context;
        this.handoff = handoff;
        this.size = size;
        this.primaryStyle = primaryStyle;
        this.secondaryStyle = secondaryStyle;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches pass the same seven stored values in the same order. Only the builder
        // differs: column content for variant 0, the full dual layout otherwise.
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    return QuickCreateGlanceWidgetKt.buildDualColumnContent(context, handoff, size, primaryStyle, secondaryStyle, primaryImage, secondaryImage, composer, changed);
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    return QuickCreateGlanceWidgetKt.buildDualLayout(context, handoff, size, primaryStyle, secondaryStyle, primaryImage, secondaryImage, composer, changed);
                }
        }
    }

    /**
     * Always sets variant 0, so invoke builds the dual column content.
     */
    public QuickCreateLambda(QuickCreateSingleAddHandoff handoff, float size, ImageProvider primaryImage, QuickCreateButtonStyle primaryStyle, Context context,
            ImageProvider secondaryImage, QuickCreateButtonStyle secondaryStyle) {
        this.variant = 0;
        this.handoff = handoff;
        this.size = size;
        this.primaryImage = primaryImage;
        this.primaryStyle = primaryStyle;
        this.context = context;
        this.secondaryImage = secondaryImage;
        this.secondaryStyle = secondaryStyle;
    }
}
