/*
 * Static one-line wrappers around Android framework calls for package query flags, ImageReader
 * builder setup, SurfaceControl, back navigation and handwriting. Each method forwards straight to
 * the framework with a fixed argument and keeps no state.
 */
package com.zenrinix.snapnote;

import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.HardwareBuffer;
import android.hardware.SyncFence;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.SurfaceControl;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.ArrayList;

public abstract class ApiCompat {
    public static PackageManager.ApplicationInfoFlags metaDataAppFlags() {
        return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
    }

    public static PackageManager.ResolveInfoFlags defaultResolveFlags() {
        return PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static ImageReader.Builder newImageReaderBuilder(int width, int height) {
        return new ImageReader.Builder(width, height);
    }

    /**
     * Uses the typed getParcelableArrayList overload with Parcelable as the element class; Bundle
     * returns null when nothing is stored under selectedItems.
     */
    public static ArrayList getSelectedItems(Bundle bundle) {
        return bundle.getParcelableArrayList("selectedItems", Parcelable.class);
    }

    /**
     * Empty body; doNothing below is the same empty method.
     */
    public static void noOp() {}

    public static void awaitFence(SyncFence fence) {
        // awaitForever blocks the calling thread with no timeout until the fence signals, so on
        // the UI thread it stalls the UI for that long.
        fence.awaitForever();
    }

    /**
     * Limits the reader to seven images acquired at once; setFourMaxImages makes the same call
     * with four.
     */
    public static void setSevenMaxImages(ImageReader.Builder builder) {
        builder.setMaxImages(7);
    }

    public static void showSurface(SurfaceControl.Builder builder) {
        // Builds the surface visible from the start.
        builder.setHidden(false);
    }

    public static void setSurfaceCrop(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl, Rect rect) {
        // The crop only takes effect when the transaction is applied.
        transaction.setCrop(surfaceControl, rect);
    }

    public static void disableAutoHandwriting(View view) {
        view.setAutoHandwritingEnabled(false);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        // Default priority means callbacks registered at a higher priority receive back events
        // first.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

    public static void doNothing() {}

    public static void setPrivateImageFormat(ImageReader.Builder builder) {
        // PRIVATE leaves the buffer layout to the device, so the app cannot read the pixels
        // directly.
        builder.setImageFormat(ImageFormat.PRIVATE);
    }

    public static void setUsageFlag(ImageReader.Builder builder) {
        // Marks the buffers as sampleable by the GPU.
        builder.setUsage(HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }

    public static void setFourMaxImages(ImageReader.Builder builder) {
        builder.setMaxImages(4);
    }
}
