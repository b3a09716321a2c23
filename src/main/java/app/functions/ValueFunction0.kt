/*
 * Supplies a fixed value, a fresh object or a failure for each selector, with no input. Branches
 * 1, 2 and 4 throw IllegalStateException instead of returning a value. Selectors without a branch
 * return Unit.
 */
package app.functions

import androidx.glance.color.DynamicThemeColorProviders

import com.zenrinix.snapnote.MainActivity
import com.jarvan.fluwx.handlers.FluwxAuthHandler

import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi

import kotlin.text.CharDirectionality

import kotlinx.coroutines.Job

/**
 * Produces one of several values without any input; [selector] picks which one.
 */
class ValueFunction0(val selector: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (selector) {
            0 -> {
                // Equals 33,554,432, the value with only bit 25 set.
                return 1 shl 25;
            }
            1 -> {
                throw IllegalStateException("No default size");
            }
            2 -> {
                throw IllegalStateException("No default context");
            }
            3 -> {
                // Selectors 3 and 14 both yield null, which differs from the Unit given for
                // unknown selectors.
                return null;
            }
            4 -> {
                throw IllegalStateException("No default glance id");
            }
            5 -> {
                return DynamicThemeColorProviders;
            }
            6 -> {
                // Reads a monotonic nanosecond clock on each call; only the difference between two
                // readings has meaning.
                return System.nanoTime();
            }
            7 -> {
                // Creates a new job with no parent on every call.
                return Job();
            }
            8 -> {
                return MainActivity.ignoreMultipleImagesReply();
            }
            9 -> {
                return MainActivity.ignoreMultipleFilesReply();
            }
            10 -> {
                return MainActivity.ignoreFileReply();
            }
            11 -> {
                return MainActivity.ignoreImageReply();
            }
            12 -> {
                return FluwxAuthHandler.b();
            }
            13 -> {
                return SharedPreferencesAsyncApi.Companion.k();
            }
            14 -> {
                return null;
            }
            15 -> {
                // Builds a new map on every call that looks up each directionality entry by its
                // integer value.
                return CharDirectionality.entries.associateBy { it.value };
            }
        }
        return Unit;
    }
}
