package com.zenrinix.snapnote.widget;

import androidx.compose.runtime.Composer;
import androidx.glance.action.Action;
import androidx.glance.layout.ColumnScope;

import kotlin.jvm.functions.Function2;

/**
 * Composable content of the todo and conditional feed widgets; the variant selects the content.
 */
public final class WidgetComposableLambda implements Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final float size;
    public final Object third;
    public final int index;

    public WidgetComposableLambda(ColumnScope columnScope, TodoWidgetHandoff todoWidgetHandoff, float size, Action action, int index, int variant) {
        this.variant = variant;
        this.first = columnScope;
        this.second = todoWidgetHandoff;
        this.size = size;
        this.third = action;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                {
                    ColumnScope columnScope = (ColumnScope) first;
                    TodoWidgetHandoff handoff = (TodoWidgetHandoff) second;
                    Action action = (Action) third;
                    Composer composer = (Composer) obj;
                    // The Composer and the change flags come from the Compose runtime and are
                    // forwarded unchanged.
                    int changed = (Integer) obj2;
                    return TodoGlanceWidgetKt.todoItemPrimaryContent(columnScope, handoff, size, action, index, composer, changed);
                }
            case 1:
                {
                    ColumnScope columnScope = (ColumnScope) first;
                    TodoWidgetHandoff handoff = (TodoWidgetHandoff) second;
                    Action action = (Action) third;
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    return TodoGlanceWidgetKt.todoItemSecondaryContent(columnScope, handoff, size, action, index, composer, changed);
                }
            default:
                {
                    // These casts rely on the String constructor having set variant 2. Building
                    // variant 2 through the first constructor would make these String casts throw
                    // ClassCastException.
                    String firstText = (String) first;
                    String secondText = (String) second;
                    ConditionalFeedWidgetHandoff handoff = (ConditionalFeedWidgetHandoff) third;
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    return ConditionalFeedGlanceWidgetKt.feedHeaderContent(firstText, secondText, handoff, size, index, composer, changed);
                }
        }
    }

    /**
     * Always sets variant 2, which matches the default branch. size and index are forwarded
     * unchanged to feedHeaderContent.
     */
    public WidgetComposableLambda(String str, String str2, ConditionalFeedWidgetHandoff conditionalFeedWidgetHandoff, float size, int index) {
        this.variant = 2;
        this.first = str;
        this.second = str2;
        this.third = conditionalFeedWidgetHandoff;
        this.size = size;
        this.index = index;
    }
}
