package com.zenrinix.snapnote.widget;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.glance.ImageProvider;

import kotlin.jvm.functions.Function2;

/**
 * Button content of the quick create widget; the variant selects the button.
 */
public final class QuickCreateButtonLambda implements Function2 {
    public final int variant;
    public final ImageProvider image;
    public final QuickCreateButtonStyle style;
    public final Context context;
    public final QuickCreateSingleAddHandoff handoff;

    public QuickCreateButtonLambda(ImageProvider image, QuickCreateButtonStyle style, Context context, QuickCreateSingleAddHandoff handoff,
            int variant) {
        this.variant = variant;
        this.image = image;
        this.style = style;
        this.context = context;
        this.handoff = handoff;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches receive the same image, style, context and handoff. Variant 0 builds the
        // primary button and every other value the secondary one, so each button needs its own
        // instance.
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    return QuickCreateGlanceWidgetKt.buildPrimaryButton(image, style, context, handoff, composer, changed);
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    return QuickCreateGlanceWidgetKt.buildSecondaryButton(image, style, context, handoff, composer, changed);
                }
        }
    }
}
