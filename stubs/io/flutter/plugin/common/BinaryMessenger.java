// Stand-in for the Flutter engine's BinaryMessenger: messages travel in process between the native
// side and a "Dart" side that an example or test plays (see DartExecutor).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    interface TaskQueue {}

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /**
     * The task queue is ignored here; Flutter runs such handlers on that background queue.
     */
    default void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue) {
        setMessageHandler(channel, handler);
    }

    default TaskQueue makeBackgroundTaskQueue() {
        return new TaskQueue() {};
    }
}
