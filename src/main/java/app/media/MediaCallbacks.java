/*
 * One class supplies callbacks to several libraries: media playback, ID3 parsing, image decoding,
 * colour-space transfer functions, FFmpegKit session and log events, native library loading,
 * commons-io functional hooks and view traversal. Each instance is built with a type code and then
 * passed wherever one of these interfaces is needed. Five methods switch on that code to choose
 * their behaviour, while the rest act the same for every instance. Several callbacks forward
 * straight to static methods of the plugin or engine classes, and the instance keeps no state
 * beyond the type.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.View;

import androidx.compose.ui.graphics.colorspace.ColorSpaceKt;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.glance.session.TimeSource;
import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.FlagSet;
import androidx.media3.common.ParserException;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.BitmapUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder;
import androidx.media3.exoplayer.image.ImageDecoderException;
import androidx.media3.exoplayer.source.preload.PreloadManagerListener;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.metadata.id3.Id3Decoder;

import com.antonkarpenko.ffmpegkit.FFmpegKitFlutterPlugin;
import com.antonkarpenko.ffmpegkit.FFmpegSession;
import com.antonkarpenko.ffmpegkit.FFmpegSessionCompleteCallback;
import com.antonkarpenko.ffmpegkit.FFprobeSession;
import com.antonkarpenko.ffmpegkit.FFprobeSessionCompleteCallback;
import com.antonkarpenko.ffmpegkit.Log;
import com.antonkarpenko.ffmpegkit.LogCallback;
import com.antonkarpenko.ffmpegkit.MediaInformationSession;
import com.antonkarpenko.ffmpegkit.MediaInformationSessionCompleteCallback;
import com.antonkarpenko.ffmpegkit.Statistics;
import com.antonkarpenko.ffmpegkit.StatisticsCallback;
import com.getkeepsafe.relinker.ReLinker;
import com.yalantis.ucrop.UCropActivity;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.util.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.function.IOBiConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOPredicate;
import org.apache.commons.io.function.IOSupplier;

public final class MediaCallbacks implements ViewUtils.ViewVisitor, DoubleFunction, TimeSource, DebugViewProvider, ListenerSet.Event, CacheKeyFactory, ListenerSet.IterationFinishedEvent, DrmSessionManager.DrmSessionReference, BitmapFactoryImageDecoder.BitmapDecoder, TrackSelector.InvalidationListener, TrackSelector.Factory, Id3Decoder.FramePredicate, FFmpegSessionCompleteCallback, FFprobeSessionCompleteCallback, MediaInformationSessionCompleteCallback, LogCallback, StatisticsCallback, ReLinker.Logger, IOFunction, IOSupplier, IOBiConsumer, IOPredicate {
    // Selects which behaviour the shared callback methods provide.
    public final int type;

    /**
     * Any int is accepted; codes not matched by a switch fall through to that method's default
     * branch.
     */
    public MediaCallbacks(int type) {
        this.type = type;
    }

    @Override // org.apache.commons.io.function.IOBiConsumer
    public final void accept(Object first, Object second) {
    }

    /**
     * For type 25 the input must be a File, and the result is its last-modified time in
     * milliseconds, boxed as a Long; any other type returns the input unchanged.
     */
    @Override // org.apache.commons.io.function.IOFunction
    public final Object apply(Object input) throws IOException {
        switch (this.type) {
            case 25:
                return FileUtils.lastModified((File) input);
            default:
                return input;
        }
    }

    /**
     * Uses the data spec's explicit key when set and the URI text otherwise, so two specs with the
     * same URI and no key share one cache entry, while a spec with key "a" is cached apart from
     * its URI.
     */
    @Override
    public final String buildCacheKey(DataSpec dataSpec) {
        String str = dataSpec.key;
        return str != null ? str : dataSpec.uri.toString();
    }

    @Override
    public final TrackSelector createTrackSelector(Context context) {
        return new DefaultTrackSelector(context);
    }

    /**
     * ParserException is caught before IOException because it is a subclass, and the reverse order
     * would not compile. Parse failures get a message with both lengths, for example data.length =
     * 100 and input length = 80, while other I/O failures are wrapped without one.
     */
    @Override
    public final Bitmap decode(byte[] data, int length) throws ImageDecoderException {
        try {
            return BitmapUtil.decode(data, length, null, -1);
        } catch (ParserException e) {
            throw new ImageDecoderException("Could not decode image data with BitmapFactory. (data.length = " + data.length + ", input length = " + length + ")", e);
        } catch (IOException e) {
            throw new ImageDecoderException(e);
        }
    }

    /**
     * Type 16 rejects every frame. Otherwise, with major version 2 the fourth id byte is not
     * checked, since those frame ids are three bytes long, so a frame passes once its first three
     * bytes match.
     */
    @Override
    public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        switch (this.type) {
            case 16:
                return false;
            default:
                // Matches the "COMM" and "MLLT" frame ids.
                return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2))
                        || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2));
        }
    }

    /**
     * Never returns: every call throws NullPointerException with the message "input".
     */
    @Override // org.apache.commons.io.function.IOSupplier
    public final Object get() {
        int carriageReturn = IOUtils.CR;
        throw new NullPointerException("input");
    }

    /**
     * Reflection means the extractor classes are resolved only when this runs; if one is absent,
     * the ClassNotFoundException reaches the caller.
     */
    public final Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.type) {
            case 14:
                // Type 14 returns the FLAC extractor's int-argument constructor only when
                // FlacLibrary.isAvailable reports true, and null otherwise; the default branch
                // returns the MIDI extractor's no-argument constructor without such a check.
                return Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", null).invoke(null, null)) ? Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(int.class) : null;
            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(null);
        }
    }

    /**
     * Returns null, so no debug preview surface is supplied.
     */
    @Override // androidx.media3.common.DebugViewProvider
    public final SurfaceView getDebugPreviewSurfaceView(int width, int height) {
        return null;
    }

    /**
     * Casts the listener to Player.Listener and reports the first rendered frame to it.
     */
    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        ((Player.Listener) listener).onRenderedFirstFrame();
    }

    /**
     * The cast follows the type: type 8 needs an AnalyticsListener and other types a
     * PreloadManagerListener, and a mismatch throws ClassCastException; the flag set is not read.
     */
    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object listener, FlagSet flagSet) {
        switch (this.type) {
            case 8:
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                return;
            default:
                PreloadManagerListener preloadListener = (PreloadManagerListener) listener;
                return;
        }
    }

    @Override // com.getkeepsafe.relinker.ReLinker.Logger
    public final void log(String str) {
        FlutterJNI.a(str);
    }

    /**
     * Returns wall-clock time in milliseconds, so marks can jump if the system clock is changed.
     */
    @Override // androidx.glance.session.TimeSource
    public final long markNow() {
        return System.currentTimeMillis();
    }

    @Override // androidx.media3.exoplayer.trackselection.TrackSelector.InvalidationListener
    public final void onTrackSelectionsInvalidated() {
    }

    @Override // androidx.media3.exoplayer.drm.DrmSessionManager.DrmSessionReference
    public final void release() {
    }

    /**
     * Reports whether the visited view has focus or contains a focused descendant.
     */
    @Override // io.flutter.util.ViewUtils.ViewVisitor
    public final boolean run(View view) {
        return view.hasFocus();
    }

    /**
     * Rejects every input.
     */
    @Override // org.apache.commons.io.function.IOPredicate
    public final boolean test(Object input) {
        return false;
    }

    /**
     * Each FFmpegKit callback passes its argument unchanged to a static method of the plugin
     * class.
     */
    @Override // com.antonkarpenko.ffmpegkit.FFmpegSessionCompleteCallback
    public final void apply(FFmpegSession session) {
        FFmpegKitFlutterPlugin.c(session);
    }

    @Override // com.antonkarpenko.ffmpegkit.MediaInformationSessionCompleteCallback
    public final void apply(MediaInformationSession mediaInformationSession) {
        FFmpegKitFlutterPlugin.a(mediaInformationSession);
    }

    /**
     * Types 1 and 2 evaluate the paired response curves with the same six parameters; any other
     * type returns the input unchanged.
     */
    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        switch (this.type) {
            case 1:
                ColorSpaces colorSpaces = ColorSpaces.INSTANCE;
                return ColorSpaceKt.absRcpResponse(d, 0.9478672985781991d, 0.05213270142180095d, 0.07739938080495357d, 0.04045d, 2.4d);
            case 2:
                ColorSpaces colorSpaces2 = ColorSpaces.INSTANCE;
                return ColorSpaceKt.absResponse(d, 0.9478672985781991d, 0.05213270142180095d, 0.07739938080495357d, 0.04045d, 2.4d);
            default:
                Rgb.Companion companion = Rgb.Companion;
                return d;
        }
    }

    @Override // com.antonkarpenko.ffmpegkit.LogCallback
    public final void apply(Log log) {
        FFmpegKitFlutterPlugin.e(log);
    }

    @Override // com.antonkarpenko.ffmpegkit.FFprobeSessionCompleteCallback
    public final void apply(FFprobeSession fFprobeSession) {
        FFmpegKitFlutterPlugin.d(fFprobeSession);
    }

    @Override // com.antonkarpenko.ffmpegkit.StatisticsCallback
    public final void apply(Statistics statistics) {
        FFmpegKitFlutterPlugin.b(statistics);
    }
}
