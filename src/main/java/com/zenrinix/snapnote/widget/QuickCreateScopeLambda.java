package com.zenrinix.snapnote.widget;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.glance.ImageProvider;
import androidx.glance.layout.ColumnScope;
import androidx.glance.layout.RowScope;

import kotlin.jvm.functions.Function3;

/**
 * Single button content of the quick create widget in a column or row scope; the variant selects the scope.
 */
public final class QuickCreateScopeLambda implements Function3 {
    public final int variant;
    public final Context context;
    public final QuickCreateSingleAddHandoff handoff;
    public final float size;
    public final ImageProvider image;

    /**
     * Always sets variant 0, whose branch expects a ColumnScope as the first invoke argument.
     */
    public QuickCreateScopeLambda(Context context, QuickCreateSingleAddHandoff handoff, float size, ImageProvider image) {
        this.variant = 0;
        this.context = context;
        this.handoff = handoff;
        this.size = size;
        this.image = image;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (variant) {
            case 0:
                {
                    ColumnScope scope = (ColumnScope) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    return QuickCreateGlanceWidgetKt.buildSingleColumnContent(context, handoff, size, image, scope, composer, changed);
                }
            // buildSingleRowContent takes the context last, so the argument order here differs
            // from the column branch above.
            default:
                {
                    RowScope scope = (RowScope) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    return QuickCreateGlanceWidgetKt.buildSingleRowContent(handoff, size, image, context, scope, composer, changed);
                }
        }
    }

    /**
     * Always sets variant 1, so invoke must receive a RowScope; a ColumnScope throws
     * ClassCastException.
     */
    public QuickCreateScopeLambda(QuickCreateSingleAddHandoff handoff, float size, ImageProvider image, Context context) {
        this.variant = 1;
        this.handoff = handoff;
        this.size = size;
        this.image = image;
        this.context = context;
    }
}
