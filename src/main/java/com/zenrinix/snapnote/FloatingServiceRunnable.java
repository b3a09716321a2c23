/*
 * Packs the arguments of one of two deferred calls into generic Object fields, so a single
 * Runnable class can carry either call. The constructor used fixes kind, and run casts each field
 * back to the type that constructor stored. The two field layouts must therefore stay in step with
 * the two target calls.
 */
package com.zenrinix.snapnote;

import android.content.ContextWrapper;
import android.view.WindowManager;

import com.zenrinix.snapnote.floating.FloatingClipService;
import com.zenrinix.snapnote.floating.FloatingMenuOverlay;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;

/**
 * Runs either the SAF tree copy on MainActivity or the menu positioning on FloatingClipService.
 */
public final class FloatingServiceRunnable implements Runnable {
    public final int kind;
    public final ContextWrapper host;
    public final Object param;
    public final Object payload;
    public final Object extra;
    public final Object sink;
    public final boolean flag;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The cast holds because only the MainActivity constructor sets kind 0.
                MainActivity mainActivity = (MainActivity) host;
                MainActivity.copySafTreeAsync(mainActivity, (String) param, (List) payload, (String) extra, flag, (MethodChannel.Result) sink);
                return;
            default:
                // Every kind other than 0 reaches this branch; only the second constructor sets
                // one, kind 1, always with a FloatingClipService host.
                FloatingClipService floatingClipService = (FloatingClipService) host;
                FloatingClipService.positionMenuAboveBubble(floatingClipService, (WindowManager.LayoutParams) param, (FloatingMenuOverlay) payload, (WindowManager.LayoutParams) extra, (WindowManager) sink, flag);
        }
    }

    /**
     * Here flag carries overwrite and sink holds the Flutter result.
     */
    public FloatingServiceRunnable(MainActivity host, String param, List payload, String extra, boolean overwrite, MethodChannel.Result result) {
        // kind 0 selects the MainActivity branch in run, which passes param, payload, extra, flag
        // and sink in the order copySafTreeAsync takes them.
        this.kind = 0;
        this.host = host;
        this.param = param;
        this.payload = payload;
        this.extra = extra;
        this.flag = overwrite;
        this.sink = result;
    }

    /**
     * Here flag carries animate and sink is the WindowManager for the menu overlay.
     */
    public FloatingServiceRunnable(FloatingClipService host, WindowManager.LayoutParams param, FloatingMenuOverlay payload, WindowManager.LayoutParams extra, WindowManager sink, boolean animate) {
        // kind 1 selects the default branch, which reads param and extra as the two layout params,
        // payload as the overlay and sink as the window manager.
        this.kind = 1;
        this.host = host;
        this.param = param;
        this.payload = payload;
        this.extra = extra;
        this.sink = sink;
        this.flag = animate;
    }
}
