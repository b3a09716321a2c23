/*
 * A single handler class serves seven method channels and one activity result launcher. Each
 * instance is built with a kind and forwards every call, with its result, to the matching static
 * handler on MainActivity. onActivityResult ignores kind and always passes the value on as a tree
 * Uri.
 */
package com.zenrinix.snapnote;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Routes Flutter method channel calls and the document tree picker result to MainActivity.
 */
public final class MainActivityDispatcher implements MethodChannel.MethodCallHandler, ActivityResultCallback {
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (kind) {
            case 0:
                MainActivity.handleShareChannelCall(activity, call, result);
                return;
            case 1:
                MainActivity.handleLinkChannelCall(activity, call, result);
                return;
            case 2:
                MainActivity.handleOverlayCall(activity, call, result);
                return;
            case 3:
                MainActivity.handleMiscChannelCall(activity, call, result);
                return;
            case 4:
                MainActivity.handleWidgetCenterCall(activity, call, result);
                return;
            case 5:
                MainActivity.handleOcrCall(activity, call, result);
                return;
            // kind 6, and any value not listed above, goes to the settings handler.
            default:
                MainActivity.handleSettingsCall(activity, call, result);
                return;
        }
    }

    @Override
    public void onActivityResult(Object uri) {
        // A null result passes the cast and reaches onDocumentTreePicked as null.
        MainActivity.onDocumentTreePicked(activity, (Uri) uri);
    }

    public final int kind;
    public final MainActivity activity;

    /**
     * kind must match the channel this instance is registered on, because onMethodCall routes on
     * kind alone and never checks the channel or method name.
     */
    public MainActivityDispatcher(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
