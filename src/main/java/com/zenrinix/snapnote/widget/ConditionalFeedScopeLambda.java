package com.zenrinix.snapnote.widget;

import androidx.compose.runtime.Composer;
import androidx.glance.layout.ColumnScope;
import androidx.glance.layout.RowScope;

import kotlin.jvm.functions.Function3;

/**
 * Note content of the conditional feed widget in a row or column scope; the variant selects the scope.
 */
public final class ConditionalFeedScopeLambda implements Function3 {
    public final int variant;
    public final ConditionalFeedWidgetHandoff handoff;
    public final float size;
    /**
     * The note is fixed at construction, so one instance always renders the same note.
     */
    public final ConditionalFeedNote note;

    public ConditionalFeedScopeLambda(ConditionalFeedWidgetHandoff handoff, float size, ConditionalFeedNote note, int variant) {
        this.variant = variant;
        this.handoff = handoff;
        this.size = size;
        this.note = note;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The type of the scope argument follows the variant: 0 expects a RowScope and any other
        // value a ColumnScope. A mismatch throws ClassCastException. The Composer and change flags
        // are forwarded unchanged.
        switch (variant) {
            case 0:
                {
                    RowScope scope = (RowScope) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    return ConditionalFeedGlanceWidgetKt.feedNoteContentRow(handoff, size, note, scope, composer, changed);
                }
            default:
                {
                    ColumnScope scope = (ColumnScope) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    return ConditionalFeedGlanceWidgetKt.feedNoteContentColumn(handoff, size, note, scope, composer, changed);
                }
        }
    }
}
