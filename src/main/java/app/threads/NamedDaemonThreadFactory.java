/*
 * Builds threads whose name is exactly the given prefix and whose daemon status comes from the
 * constructor flag instead of being inherited.
 */
package app.threads;

import java.util.TimeZone;
import java.util.concurrent.ThreadFactory;

import okhttp3.internal._UtilJvmKt;

public final class NamedDaemonThreadFactory implements ThreadFactory {
   public final String prefix;

   public final boolean daemon;

   public NamedDaemonThreadFactory(String prefix, boolean daemon) {
      this.prefix = prefix;
      this.daemon = daemon;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      TimeZone utc = _UtilJvmKt.UTC;
      // No counter is appended, so every thread from this factory shares one name.
      Thread thread = new Thread(runnable, this.prefix);
      thread.setDaemon(this.daemon);
      return thread;
   }
}
