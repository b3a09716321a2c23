/*
 * Gives every pool thread the same fixed name; daemon status and priority are inherited from the
 * creating thread.
 */
package app.pool;

import java.util.concurrent.ThreadFactory;

import org.apache.tika.concurrent.SimpleThreadPoolExecutor;

public final class PoolThreadFactory implements ThreadFactory {
   @Override
   public final Thread newThread(Runnable runnable) {
      return new Thread(runnable, "Tika Executor Thread");
   }
}
