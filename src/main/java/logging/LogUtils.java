/*
 * Static helpers that join a message with values: buildMessage returns the open builder, while
 * logError writes straight to Android's error log.
 */
package logging;

import android.util.Log;

public abstract class LogUtils {
    public static StringBuilder buildMessage(String logMessage, long size, String fileType) {
        // No separators are added, so ("size ", 42, "kb") yields "size 42kb".
        return new StringBuilder(logMessage).append(size).append(fileType);
    }

    public static void logError(String logMessage, Exception error, String logTag) {
        Log.e(logTag, new StringBuilder(logMessage).append(error).toString());
    }
}
