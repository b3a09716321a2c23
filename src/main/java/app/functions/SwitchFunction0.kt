/*
 * Bundles a target object and a numeric selector into a no-argument function, so one class can
 * stand in for many small lambdas. Each call to invoke casts target to the type that the
 * selector's branch expects and then runs that branch. A target of the wrong type, or a null
 * target in a cast to a non-null type, makes the cast throw before any work is done. Selectors
 * with no branch fall through to a final Unit.
 */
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
                // Uses b when it is non-null and otherwise a, then appends a fixed suffix to that
                // object's package name; for package com.example the result is
                // "com.example.flutter.share_provider".
                return (it.b ?: it.a).getPackageName() + ".flutter.share_provider";
            }
            1 -> {
                val it = target as androidx.glance.appwidget.AppWidgetSession;
                // The session is cast only to check its type; nothing else happens and Unit comes
                // back.
                return Unit;
            }
            2 -> {
                val it = target as androidx.glance.appwidget.CheckBoxColors;
                // Selectors 2, 4 and 5 each build a new emittable element from the given colors on
                // every call, so repeated invokes never share an instance.
                return EmittableCheckBox(it);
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
                return BaseQuickTileService.openTarget(it);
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
                // Selectors 10 through 15 each return a fresh iterator over the array or iterable
                // held in target, starting from its first element.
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
                // Identity branch: gives back target unchanged, including null, with no cast.
                return target;
            }
            18 -> {
                val it = target as Activity;
                return SignInWithApplePlugin.a(it);
            }
            19 -> {
                val it = target as () -> Any?;
                return try {
                    // Calls the stored function and casts its result to List. An
                    // SSLPeerUnverifiedException from that call becomes an empty list. Any other
                    // exception propagates, as does a ClassCastException from a non-list result.
                    it() as List<*>;
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>();
                }
            }
            20 -> {
                val it = target as List<*>;
                // Returns the same list object; it is only checked to be a List.
                return it;
            }
            21 -> {
                val it = target as Handshake;
                // Builds a new list by casting each peer certificate to X509Certificate; a
                // certificate of any other type throws ClassCastException here.
                return it.peerCertificates.map { certificate -> certificate as X509Certificate };
            }
            22 -> {
                val it = target as Http2Connection;
                // Sends a ping that is not a reply, with 2 and 0 as its two payload ints.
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
                // Reads the ref's current element and closes it quietly. If the ref holds null or
                // a non-Closeable at call time, the cast throws instead.
                return (it.element as Closeable).closeQuietly();
            }
        }
        // Reached only for selectors with no branch (3, 17 and any value outside 0 to 25), because
        // every branch above returns or throws.
        return Unit;
    }
}
