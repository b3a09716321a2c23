// Stand-in for the Flutter engine's EventChannel: only the sink type the project passes around.
package io.flutter.plugin.common;

/**
 * Flutter's class also has StreamHandler and setStreamHandler.
 */
public final class EventChannel {
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
