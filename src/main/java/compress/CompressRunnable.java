/*
 * Runnable that calls one of two static CompressFileHandler methods on the stored handler and
 * context, picked by the kind given at construction.
 */
package compress;

import android.content.Context;

import com.fluttercandies.flutter_image_compress.core.CompressFileHandler;

public final class CompressRunnable implements Runnable {
    public final int kind;
    public final CompressFileHandler handler;
    public final Context context;

    public CompressRunnable(CompressFileHandler compressFileHandler, Context context, int i) {
        this.kind = i;
        this.handler = compressFileHandler;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only kind 0 selects c; every other value, negative ones included, falls through to d, so
        // no kind is ever rejected.
        switch (kind) {
            case 0:
                CompressFileHandler.c(handler, context);
                return;
            default:
                CompressFileHandler.d(handler, context);
                return;
        }
    }
}
