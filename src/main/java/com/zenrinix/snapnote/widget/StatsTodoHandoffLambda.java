package com.zenrinix.snapnote.widget;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Text content of the stats and todo widgets; the variant selects the widget.
 */
public final class StatsTodoHandoffLambda implements Function2 {
    public final int variant;
    public final Object handoff;
    public final float size;

    public StatsTodoHandoffLambda(Object handoff, float size, int variant) {
        this.variant = variant;
        this.handoff = handoff;
        this.size = size;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                {
                    StatsWidgetHandoff statsHandoff = (StatsWidgetHandoff) handoff;
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    return StatsGlanceWidgetKt.monthLabel(statsHandoff, size, composer, changed);
                }
            default:
                {
                    TodoWidgetHandoff todoHandoff = (TodoWidgetHandoff) handoff;
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    return TodoGlanceWidgetKt.renderEmptyListText(todoHandoff, size, composer, changed);
                }
        }
    }
}
