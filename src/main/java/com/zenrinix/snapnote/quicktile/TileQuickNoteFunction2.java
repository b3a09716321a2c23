/*
 * Adapts TileQuickNoteActivity's quick note save handlers to the Kotlin two-argument function
 * type. It casts the arguments and returns the handler's result.
 */
package com.zenrinix.snapnote.quicktile;

import kotlin.jvm.functions.Function2;

/**
 * Two-argument callback of the quick note activity; the variant selects the handler and argument order.
 */
public final class TileQuickNoteFunction2 implements Function2 {
    public final int variant;
    public final TileQuickNoteActivity activity;

    public TileQuickNoteFunction2(TileQuickNoteActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            // Variant 0 receives (Boolean, String) and swaps them, because onSaveQuickNoteResult
            // takes the text before the flag. A null Boolean throws NullPointerException on
            // unboxing.
            case 0:
                {
                    boolean flag = (Boolean) obj;
                    String text = (String) obj2;
                    return TileQuickNoteActivity.onSaveQuickNoteResult(activity, text, flag);
                }
            // Any other variant receives the text first and keeps that order for
            // onSaveQuickNoteSubmit.
            default:
                {
                    String text = (String) obj;
                    boolean flag = (Boolean) obj2;
                    return TileQuickNoteActivity.onSaveQuickNoteSubmit(activity, text, flag);
                }
        }
    }
}
