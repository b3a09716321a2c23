/*
 * Packs a method channel and a one-argument result callback into a Runnable, so that a channel
 * request can be started later through a single run call.
 */
package com.zenrinix.snapnote.floating;

import com.zenrinix.snapnote.quicktile.QuickActionHelper;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function1;

/**
 * Runs a method channel request with a result callback; the variant selects the caller.
 */
public final class ChannelTaskRunnable implements Runnable {
    public final int variant;
    public final MethodChannel channel;
    public final Function1 callback;

    public ChannelTaskRunnable(MethodChannel channel, Function1 callback, int variant) {
        this.variant = variant;
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Variant 0 syncs tags through FloatingClipService, and every other value asks
        // QuickActionHelper for tags. Both handlers receive the stored channel and callback
        // unchanged.
        switch (variant) {
            case 0:
                FloatingClipService.syncTagsFromAppTask(channel, callback);
                return;
            default:
                QuickActionHelper.requestTags(channel, callback);
                return;
        }
    }
}
