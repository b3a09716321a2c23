/*
 * A Function0 that, when invoked, stores one pending value on MainActivity through a static setter
 * and returns that setter's result. Callers that accept only Kotlin's no-argument function type
 * can therefore defer the store.
 */
package com.zenrinix.snapnote;

import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call into MainActivity; kind selects which pending value gets stored.
 */
public final class MainActivityInvoker implements Function0 {
    public final int kind;
    public final MainActivity activity;
    public final Object arg;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                String string = (String) arg;
                return MainActivity.setPendingWidgetOpenPayload(activity, string);
            case 1:
                String string2 = (String) arg;
                return MainActivity.setPendingWidgetQuickAction(activity, string2);
            case 2:
                String string3 = (String) arg;
                return MainActivity.setPendingTileClipText(activity, string3);
            case 3:
                String string4 = (String) arg;
                return MainActivity.setPendingSharedText(activity, string4);
            // kind 4, and any unlisted kind, treats arg as a Map. The other four kinds expect a
            // String, so an arg of the wrong type fails with ClassCastException at invoke time,
            // not at construction.
            default:
                Map map = (Map) arg;
                return MainActivity.setPendingSnapnoteFile(activity, map);
        }
    }

    /**
     * arg is stored as a plain Object and checked only by the cast in invoke.
     */
    public MainActivityInvoker(MainActivity activity, Object arg, int i) {
        this.kind = i;
        this.activity = activity;
        this.arg = arg;
    }
}
