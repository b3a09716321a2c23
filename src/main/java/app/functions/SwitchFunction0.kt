@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.functions

import android.app.Activity

import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.glance.appwidget.EmittableCheckBox
import androidx.glance.appwidget.EmittableRadioButton
import androidx.glance.appwidget.EmittableSwitch
import androidx.glance.appwidget.GlanceAppWidgetManager

import com.aboutyou.dart_packages.sign_in_with_apple.SignInWithApplePlugin
import com.zenrinix.snapnote.LocalExitDiagnostics
import com.zenrinix.snapnote.quicktile.BaseQuickTileService
import com.zenrinix.snapnote.quicktile.TileQuickNoteActivity
import com.jarvan.fluwx.handlers.FluwxAuthHandler

import java.io.Closeable
import java.io.File
import java.net.URI
import java.security.cert.X509Certificate
import java.util.Collections

import javax.net.ssl.SSLPeerUnverifiedException

import kotlin.jvm.internal.Ref
import kotlin.time.AbstractLongTimeSource

import okhttp3.Handshake
import okhttp3.internal.closeQuietly
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.WebSocketWriter

import okio.Path.Companion.toOkioPath
import okio.internal.ResourceFileSystem
import okio.internal.openZip

/**
 * Runs one of several small function bodies against [target]; [selector] picks which one.
 */
class SwitchFunction0(val target: Any?, val selector: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (selector) {
            0 -> {
                val it = target as dev.fluttercommunity.plus.share.Share;
                // b is preferred; a is used only when b is null.
                return (it.b ?: it.a).getPackageName() + ".flutter.share_provider";
            }
            1 -> {
                val it = target as androidx.glance.appwidget.AppWidgetSession;
                // The value is read only for its effect; the result is always Unit.
                it.glanceState;
                return Unit;
            }
            2 -> {
                val it = target as androidx.glance.appwidget.CheckBoxColors;
                return EmittableCheckBox(it);
            }
            3 -> {
                val it = target as GlanceAppWidgetManager;
                // Locking on the companion means only one caller creates and stores e; every later
                // call returns that same cached instance.
                synchronized(GlanceAppWidgetManager.Companion) {
                    var e = GlanceAppWidgetManager.dataStoreSingleton;
                    if (e == null) {
                        // Drop the old data store file before opening the shared one
                        val dataStoreFile = it.context.preferencesDataStoreFile("GlanceAppWidgetManager");
                        // The old file is deleted only on first creation and only if it exists, so
                        // a missing file is not an error.
                        val file: File? = if (dataStoreFile.exists()) dataStoreFile else null;
                        if (file != null) {
                            file.delete();
                        }
                        e = with(GlanceAppWidgetManager.Companion) { it.context.appManagerDataStore };
                        androidx.glance.appwidget.GlanceAppWidgetManager.dataStoreSingleton = e;
                    }
                    return e;
                }
            }
            4 -> {
                val it = target as androidx.glance.appwidget.RadioButtonColors;
                return EmittableRadioButton(it);
            }
            5 -> {
                val it = target as androidx.glance.appwidget.SwitchColors;
                return EmittableSwitch(it);
            }
            6 -> {
                val it = target as LocalExitDiagnostics;
                return LocalExitDiagnostics.createStore(it);
            }
            7 -> {
                val it = target as BaseQuickTileService;
                return BaseQuickTileService.openSnapNoteQuickNote(it);
            }
            8 -> {
                val it = target as TileQuickNoteActivity;
                return TileQuickNoteActivity.dismissQuickNote(it);
            }
            9 -> {
                val it = target as FluwxAuthHandler;
                return FluwxAuthHandler.a(it);
            }
            10 -> {
                val it = target as DoubleArray;
                return it.iterator();
            }
            11 -> {
                val it = target as CharArray;
                return it.iterator();
            }
            12 -> {
                val it = target as FloatArray;
                return it.iterator();
            }
            13 -> {
                val it = target as BooleanArray;
                return it.iterator();
            }
            14 -> {
                val it = target as Array<*>;
                return it.iterator();
            }
            15 -> {
                val it = target as Iterable<*>;
                return it.iterator();
            }
            16 -> {
                return target;
            }
            17 -> {
                val it = target as AbstractLongTimeSource;
                return it.read();
            }
            18 -> {
                val it = target as Activity;
                return SignInWithApplePlugin.a(it);
            }
            19 -> {
                val it = target as () -> Any?;
                return try {
                    // Only SSLPeerUnverifiedException becomes an empty list; any other exception
                    // propagates, and a result that is not a List throws ClassCastException.
                    it() as List<*>;
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>();
                }
            }
            20 -> {
                val it = target as List<*>;
                return it;
            }
            21 -> {
                val it = target as Handshake;
                // Every peer certificate must be an X509Certificate, or the cast throws.
                return it.peerCertificates.map { certificate -> certificate as X509Certificate };
            }
            22 -> {
                val it = target as Http2Connection;
                return it.writePing(false, 2, 0);
            }
            23 -> {
                val it = target as RealWebSocket;
                return it.cancel();
            }
            24 -> {
                val it = target as WebSocketWriter;
                return it.closeQuietly();
            }
            25 -> {
                val it = target as Ref.ObjectRef<*>;
                // element must be a Closeable, or the cast throws before anything is closed.
                return (it.element as Closeable).closeQuietly();
            }
        }
        // Any selector outside 0..25 lands here and requires target to be a ResourceFileSystem.
        val it = target as ResourceFileSystem;
        val classLoader = it.classLoader;
        val fileSystem = it.systemFileSystem;
        // Only "file" URLs under the empty resource name are kept, as directory roots read through
        // fileSystem.
        val resources = classLoader.getResources("");
        // Plain directories on the class path
        val fileRoots = Collections.list(resources).mapNotNull { url ->
            if (url.protocol == "file") {
                val resource = url.toURI();
                fileSystem to File(resource).toOkioPath();
            } else {
                null;
            }
        };
        // Jar files on the class path, found through their manifests
        val zipRoots = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF")).mapNotNull { url ->
            val urlString = url.toString();
            // Only jars on the local file system are opened; any other manifest URL is skipped
            // rather than failing the whole listing.
            if (!urlString.startsWith("jar:file:")) {
                return@mapNotNull null;
            }
            val separator = urlString.indexOf("!");
            if (separator == -1) {
                return@mapNotNull null;
            }
            // For "jar:file:/a/b.jar!/META-INF/MANIFEST.MF", skipping the four characters of
            // "jar:" and stopping at the first "!" leaves "file:/a/b.jar", which URI.create and
            // File accept as a local path.
            val zipPath = urlString.substring(4, separator);
            val resource = URI.create(zipPath);
            openZip(File(resource).toOkioPath(), fileSystem) to ResourceFileSystem.ROOT;
        };
        // Directory roots come before jar roots in the returned list.
        return fileRoots + zipRoots;
    }
}
