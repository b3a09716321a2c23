/*
 * Static one-call wrappers around Android and NIO APIs, with no shared state between them. They
 * create temp files with a fixed prefix, expose ColorSpace.Named constants as ints, set a
 * configuration's color mode, set up notification channels, create bitmaps with a color space, and
 * open UTF-8 readers.
 */
package app.compat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class AndroidCompat {

    public static Path createTempFile(FileAttribute<?>[] attrs)
        throws IOException {
        // An empty suffix means the name carries no extension; the file is created in the default
        // temp directory and is not deleted by this call.
        return Files.createTempFile("tika-external2-", "", attrs);
    }

    public static int colorSpaceExtendedSrgb() {
        // These return enum ordinals, which follow the declaration order of ColorSpace.Named on
        // the running platform, not a stable identifier.
        return ColorSpace.Named.EXTENDED_SRGB.ordinal();
    }

    public static int colorSpaceLinearSrgb() {
        return ColorSpace.Named.LINEAR_SRGB.ordinal();
    }

    public static int colorSpaceBt2020() {
        return ColorSpace.Named.BT2020.ordinal();
    }
    public static int colorSpaceNtsc1953() {
        return ColorSpace.Named.NTSC_1953.ordinal();
    }
    public static int colorSpaceLinearExtendedSrgb() {
        return ColorSpace.Named.LINEAR_EXTENDED_SRGB.ordinal();
    }
    public static int colorSpaceDisplayP3() {
        return ColorSpace.Named.DISPLAY_P3.ordinal();
    }

    public static void setColorMode(final Configuration config, int mode) {
        // The mode is written straight into the field without any check.
        config.colorMode = mode;
    }
    public static void setChannelId(final Notification.Builder builder, String id) {
        builder.setChannelId(id);
    }
    public static NotificationChannel createChannel(String id, String name) {
        // The channel is only built here; it is not registered with a NotificationManager.
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        // Passes null for the display metrics argument.
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
    }

    public static BufferedReader newBufferedReader(Path path) throws IOException {
        // Text is decoded as UTF-8; bytes that are not valid UTF-8 make reads fail with an
        // exception.
        return Files.newBufferedReader(path, StandardCharsets.UTF_8);
    }
}
