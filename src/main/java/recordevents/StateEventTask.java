/*
 * Wraps one recorder event with a kind code so it can run later as a Runnable, casting the payload
 * back and passing it, with the handler, to a static RecorderStateStreamHandler method.
 */
package recordevents;

import com.llfbandit.record.record.RecordState;
import com.llfbandit.record.record.stream.RecorderStateStreamHandler;

import java.io.Serializable;

/**
 * Task that forwards either an error (kind 0) or a state change (any other kind)
 * to a {@link RecorderStateStreamHandler}.
 */
public final class StateEventTask implements Runnable {
  public final int kind;
  public final RecorderStateStreamHandler handler;
  public final Serializable payload;

  public StateEventTask(RecorderStateStreamHandler handler, Serializable payload, int kind) {
    this.kind = kind;
    this.handler = handler;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        {
          // A kind-0 task must carry an Exception payload, or this cast throws ClassCastException.
          Exception error = (Exception) this.payload;
          RecorderStateStreamHandler.a(handler, error);
          return;
        }
      default:
        {
          // Any non-zero kind, such as 1 or -1, lands here, so the payload must be a RecordState.
          RecordState state = (RecordState) this.payload;
          RecorderStateStreamHandler.b(handler, state);
          return;
        }
    }
  }
}
