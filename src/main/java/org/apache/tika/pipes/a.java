/*
 * Static one-line wrappers over Android and JDK calls, none of which keeps state. They build and
 * configure a notification channel, build an audio focus request and ask the AudioManager for it,
 * read named groups from a regex Matcher, create temp files and directories, and wait on a Process
 * with fixed or caller-given timeouts.
 */
package org.apache.tika.pipes;

import android.app.NotificationChannel;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

public abstract class a {
    public static NotificationChannel a() {
        return new NotificationChannel("appUpdate", "AppUpdate", 2);
    }

    public static AudioFocusRequest.Builder b() {
        return new AudioFocusRequest.Builder(1);
    }

    public static String e(Matcher matcher) {
        // This throws IllegalArgumentException if the pattern has no group by this name, and
        // IllegalStateException if no match has been attempted or the last one failed.
        return matcher.group("mainOrganization");
    }

    public static Path f(FileAttribute[] attributes) throws IOException {
        // The file goes in the default temp directory, and its name starts with TIKA_streamstore_,
        // ends with .tmp and has a generated part between.
        return Files.createTempFile("TIKA_streamstore_", ".tmp", attributes);
    }

    public static void g(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void h(AudioFocusRequest.Builder builder) {
        builder.setAcceptsDelayedFocusGain(true);
    }

    public static void i(AudioFocusRequest.Builder builder, AudioAttributes attributes) {
        builder.setAudioAttributes(attributes);
    }

    public static void j(AudioFocusRequest.Builder builder, AudioManager.OnAudioFocusChangeListener listener, Handler handler) {
        builder.setOnAudioFocusChangeListener(listener, handler);
    }

    public static void k(AudioManager manager, AudioFocusRequest request) {
        manager.requestAudioFocus(request);
    }

    public static void l(Process process) throws InterruptedException {
        // This waits at most 200 ms and does not report whether the process exited; u reports it
        // for a 500 ms wait.
        process.waitFor(200L, TimeUnit.MILLISECONDS);
    }

    public static void m(ProcessBuilder builder, File file) {
        // The process's standard output goes to the file, which is truncated rather than appended
        // to.
        builder.redirectOutput(file);
    }

    public static void n(Path path, FileAttribute[] fileAttributeArr) throws IOException {
        // This also creates missing parents and does not fail if the directory already exists.
        Files.createDirectories(path, fileAttributeArr);
    }

    public static boolean p(Process process) throws InterruptedException {
        // The result is true if the process exited within 30 seconds; false means it is still
        // running, and it is left running.
        return process.waitFor(30L, TimeUnit.SECONDS);
    }

    public static boolean q(Process process, long j) throws InterruptedException {
        // The timeout j is in milliseconds, and zero or a negative value only checks whether the
        // process has already exited.
        return process.waitFor(j, TimeUnit.MILLISECONDS);
    }

    public static String r(Matcher matcher) {
        return matcher.group("identifier");
    }

    public static void s(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    public static void t(Process process) throws InterruptedException {
        // This is the same 500 ms wait as u, but it does not return the outcome.
        process.waitFor(500L, TimeUnit.MILLISECONDS);
    }

    public static boolean u(Process process) throws InterruptedException {
        return process.waitFor(500L, TimeUnit.MILLISECONDS);
    }

    public static String v(Matcher matcher) {
        return matcher.group("separator");
    }

    public static String w(Matcher matcher) {
        return matcher.group("secondOrganization");
    }
}
