package com.zenrinix.snapnote.widget;

import android.content.Intent;

import androidx.compose.runtime.Composer;
import androidx.glance.ImageProvider;

import kotlin.jvm.functions.Function2;

/**
 * Sized, clickable background content of the stats and todo widgets; the variant selects the widget.
 */
public final class StatsTodoWidgetLambda implements Function2 {
    public final int variant;
    public final float width;
    public final float height;
    public final Intent intent;
    public final ImageProvider imageProvider;
    public final Object handoff;
    public final float padding;

    public StatsTodoWidgetLambda(float width, float height, Intent intent, ImageProvider imageProvider, StatsWidgetHandoff handoff, float padding) {
        this.variant = 0;
        this.width = width;
        this.height = height;
        this.intent = intent;
        this.imageProvider = imageProvider;
        this.handoff = handoff;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                {
                    StatsWidgetHandoff statsHandoff = (StatsWidgetHandoff) handoff;
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    return StatsGlanceWidgetKt.clickableBox(width, height, intent, imageProvider, statsHandoff, padding, composer, changed);
                }
            default:
                {
                    TodoWidgetHandoff todoHandoff = (TodoWidgetHandoff) handoff;
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    // renderSizedBackground takes the image provider before the intent, the
                    // reverse of clickableBox, so the arguments are swapped here.
                    return TodoGlanceWidgetKt.renderSizedBackground(width, height, imageProvider, intent, todoHandoff, padding, composer, changed);
                }
        }
    }

    public StatsTodoWidgetLambda(float width, float height, ImageProvider imageProvider, Intent intent, TodoWidgetHandoff handoff, float padding) {
        this.variant = 1;
        this.width = width;
        this.height = height;
        this.imageProvider = imageProvider;
        this.intent = intent;
        this.handoff = handoff;
        this.padding = padding;
    }
}
