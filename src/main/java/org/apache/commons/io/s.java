package org.apache.commons.io;

import java.io.Closeable;
import java.net.URL;
import java.util.function.Consumer;

import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.tika.mime.MimeTypesFactory;

public final class s implements Consumer {
    public final int a;

    public s(int kind) {
        this.a = kind;
    }

    /**
     * Kind 0 closes quietly, so close failures never reach the caller; kind 1 checks the
     * observer, and every other kind does nothing.
     */
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (a) {
            case 0:
                IOUtils.closeQuietly((Closeable) obj);
                return;
            case 1:
                ((FileAlterationObserver) obj).checkAndNotify();
                return;
        }
    }
}
