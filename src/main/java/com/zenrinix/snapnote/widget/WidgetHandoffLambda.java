package com.zenrinix.snapnote.widget;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Top-level content of the quick create, stats and todo widgets; the variant selects the widget.
 */
public final class WidgetHandoffLambda implements Function2 {
    public final int variant;
    public final Object handoff;
    public final int index;

    public WidgetHandoffLambda(Object handoff, int index, int variant) {
        this.variant = variant;
        this.handoff = handoff;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                {
                    QuickCreateSingleAddHandoff quickCreateHandoff = (QuickCreateSingleAddHandoff) handoff;
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    return QuickCreateGlanceWidgetKt.updateQuickCreateGlanceContent(quickCreateHandoff, index, composer, changed);
                }
            case 1:
                {
                    StatsWidgetHandoff statsHandoff = (StatsWidgetHandoff) handoff;
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    return StatsGlanceWidgetKt.updateStatsGlanceContent(statsHandoff, index, composer, changed);
                }
            default:
                {
                    TodoWidgetHandoff todoHandoff = (TodoWidgetHandoff) handoff;
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    return TodoGlanceWidgetKt.updateTodoGlanceContent(todoHandoff, index, composer, changed);
                }
        }
    }
}
